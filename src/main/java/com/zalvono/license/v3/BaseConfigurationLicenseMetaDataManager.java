/*
 * Builds license meta data from an ID taken from configuration, or from the subclass's local
 * lookup when configuration has none, paired with the subclass's local data map. Returns null when
 * neither source yields an ID.
 */
package com.zalvono.license.v3;

import com.google.inject.Inject;
import com.zalvono.configuration.ZalvonoConfiguration;
import com.zalvono.license.v3.domain.LicenseMetaData;

import java.util.Map;

public abstract class BaseConfigurationLicenseMetaDataManager implements LicenseMetaDataManager {
  private final ZalvonoConfiguration configuration;

  @Inject
  public BaseConfigurationLicenseMetaDataManager(ZalvonoConfiguration configuration) {
    this.configuration = configuration;
  }

  @Override
  public LicenseMetaData lookup() {
    var id = configuration.licenseId();
    if (id == null) {
      id = localLookup();
    }

    if (id == null) {
      return null;
    }

    // localData is consulted only after an ID is found, so it is never called when lookup returns
    // null.
    return new LicenseMetaData(id, localData());
  }

  protected abstract Map<String, String> localData();

  protected abstract String localLookup();
}
