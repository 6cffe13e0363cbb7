package com.zalvono.license.v3;

import com.zalvono.license.v3.domain.LicenseMetaData;

/**
 * Stores the meta data for the license.
 */
public interface LicenseMetaDataManager {
  /**
   * @return the license meta data or null if no license is set yet.
   */
  LicenseMetaData lookup();

  /**
   * Upsert the given meta data.
   *
   * @param metaData the meta data
   */
  void update(LicenseMetaData metaData);
}
