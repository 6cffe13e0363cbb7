/*
 * Supplies license text from the injected configuration and falls back to a subclass-defined local
 * lookup when the configuration has none; updateLicenseText is left to subclasses.
 */
package com.zalvono.license.v3;

import com.google.inject.Inject;
import com.zalvono.configuration.ZalvonoConfiguration;

public abstract class BaseConfigurationLicenseManager implements LicenseManager {
  private final ZalvonoConfiguration configuration;

  @Inject
  public BaseConfigurationLicenseManager(ZalvonoConfiguration configuration) {
    this.configuration = configuration;
  }

  @Override
  public String lookupLicenseText() {
    String license = configuration.license();
    // Only null triggers the fallback, so any non-null configured value wins over local storage.
    if (license == null) {
      license = lookupLicenseTextLocally();
    }

    return license;
  }

  protected abstract String lookupLicenseTextLocally();
}
