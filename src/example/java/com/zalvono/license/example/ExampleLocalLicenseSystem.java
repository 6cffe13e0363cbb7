/*
 * Gives the base local license system a Guice constructor for the example license: the metadata
 * manager, the license manager and a parser typed for ExampleLicense, as one instance.
 */
package com.zalvono.license.example;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.zalvono.license.v3.LicenseManager;
import com.zalvono.license.v3.LicenseMetaDataManager;
import com.zalvono.license.v3.json.JSONLicenseParser;
import com.zalvono.license.v3.local.BaseLocalLicenseSystem;

@Singleton
public class ExampleLocalLicenseSystem extends BaseLocalLicenseSystem<ExampleLicense> {
  @Inject
  public ExampleLocalLicenseSystem(LicenseMetaDataManager idManager, LicenseManager licenseManager, JSONLicenseParser<ExampleLicense> jsonLicenseParser) {
    super(idManager, licenseManager, jsonLicenseParser);
  }
}
