package com.zalvono.license.v3;

import com.zalvono.license.v3.domain.BaseLicense;
import com.zalvono.license.v3.domain.LicenseContainer;
import com.zalvono.license.v3.domain.LicenseResult;

/**
 * Used to get, and update state changes of a license.
 * <p>
 * The provider will expose a reference to the current license container if applicable.
 */
public interface LicenseProvider<T extends BaseLicense<T>> {
  /**
   * Attempt to disconnect the license.
   *
   * @return true if the license was successfully disconnected, false otherwise.
   */
  boolean disconnect();

  /**
   * Returns a reference to the container of the current license
   *
   * @return the license container of the current license, or null if there is none
   */
  LicenseContainer<T> getLicenseContainer();

  /**
   * Asks the network system for a new license. Only a successful, valid result replaces the
   * current license.
   */
  LicenseResult<T> regenerate();

  /**
   * Loads the license, preferring a valid local copy over a download.
   */
  LicenseResult<T> reload();
}
