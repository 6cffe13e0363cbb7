/*
 * Holds the license text in memory as the local store behind the base manager, one instance per
 * injector; the tests show configured text wins over it.
 */
package com.zalvono.license.example;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.zalvono.configuration.ZalvonoConfiguration;
import com.zalvono.license.v3.BaseConfigurationLicenseManager;

/**
 * Keeps the locally stored license text in memory.
 */
@Singleton
public class ExampleLicenseManager extends BaseConfigurationLicenseManager {
  /**
   * volatile so text written on one thread is seen by lookups on others.
   */
  private volatile String licenseText;

  @Inject
  public ExampleLicenseManager(ZalvonoConfiguration configuration) {
    super(configuration);
  }

  @Override
  public void updateLicenseText(String licenseText) {
    this.licenseText = licenseText;
  }

  @Override
  protected String lookupLicenseTextLocally() {
    return licenseText;
  }
}
