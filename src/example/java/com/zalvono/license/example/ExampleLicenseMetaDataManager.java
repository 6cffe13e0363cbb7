/*
 * Holds the license id and data in memory as the local store behind the base metadata manager, one
 * instance per injector; the tests show a configured id wins over it.
 */
package com.zalvono.license.example;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.zalvono.configuration.ZalvonoConfiguration;
import com.zalvono.license.v3.BaseConfigurationLicenseMetaDataManager;
import com.zalvono.license.v3.domain.LicenseMetaData;

import java.util.Map;

/**
 * Keeps the locally stored license id and data in memory.
 */
@Singleton
public class ExampleLicenseMetaDataManager extends BaseConfigurationLicenseMetaDataManager {
  /**
   * Starts as an empty map, not null, so localData has a value before the first update; id starts
   * as null.
   */
  private volatile Map<String, String> data = Map.of();

  private volatile String id;

  @Inject
  public ExampleLicenseMetaDataManager(ZalvonoConfiguration configuration) {
    super(configuration);
  }

  @Override
  public void update(LicenseMetaData metaData) {
    this.id = metaData.id;
    this.data = metaData.data;
  }

  @Override
  protected Map<String, String> localData() {
    return data;
  }

  @Override
  protected String localLookup() {
    return id;
  }
}
