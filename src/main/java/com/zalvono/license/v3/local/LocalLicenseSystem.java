package com.zalvono.license.v3.local;

import com.zalvono.license.v3.LicenseException;
import com.zalvono.license.v3.domain.BaseLicense;
import com.zalvono.license.v3.domain.LicenseContainer;
import com.zalvono.license.v3.domain.LicenseResult;

/**
 * This is the local license system. It will read and write the license.
 */
public interface LocalLicenseSystem<T extends BaseLicense<T>> {
  /**
   * @return A result with a license container or an error
   */
  LicenseResult<T> load();

  /**
   * Store the license locally.
   *
   * @param licenseContainer The license container to store.
   */
  void store(LicenseContainer<T> licenseContainer) throws LicenseException;
}
