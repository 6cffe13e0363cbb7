/*
 * Gives the base network license system a Guice constructor for the example license: the metadata
 * manager, the URL from license-server-url, the no-proxy supplier and a parser typed for
 * ExampleLicense; one instance per injector.
 */
package com.zalvono.license.example;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.zalvono.license.v3.LicenseMetaDataManager;
import com.zalvono.license.v3.guice.LicenseServerURL;
import com.zalvono.license.v3.json.JSONLicenseParser;
import com.zalvono.license.v3.network.BaseNetworkLicenseSystem;
import com.zalvono.rest.ProxyInfoSupplier;

@Singleton
public class ExampleNetworkLicenseSystem extends BaseNetworkLicenseSystem<ExampleLicense> {
  @Inject
  public ExampleNetworkLicenseSystem(LicenseMetaDataManager idManager, @LicenseServerURL String urlSpec, ProxyInfoSupplier proxyInfoSupplier, JSONLicenseParser<ExampleLicense> jsonLicenseParser) {
    super(idManager, urlSpec, proxyInfoSupplier, jsonLicenseParser);
  }
}
