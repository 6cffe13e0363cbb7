package com.zalvono.license.v3.network;

import com.zalvono.license.v3.LicenseException;
import com.zalvono.license.v3.domain.BaseLicense;
import com.zalvono.license.v3.domain.LicenseResult;

/**
 * Operations against a remote license server for license type T.
 */
public interface NetworkLicenseSystem<T extends BaseLicense<T>> {

  /**
   * Disconnect from the license server.
   *
   * @return true if the disconnect was successful.
   */
  boolean disconnect();

  /**
   * Download a license (only available for network licenses)
   *
   * @return The downloaded license result.
   * @throws LicenseException If something goes wrong determining if the remote system is reachable or downloading the license.
   */
  LicenseResult<T> download() throws LicenseException;

  /**
   * Regenerate the license (only available for network licenses)
   *
   * @return The regenerated license result.
   * @throws LicenseException If something goes wrong determining if the remote system is reachable or downloading the license.
   */
  LicenseResult<T> regenerate() throws LicenseException;

  /**
   * Get the URL to regenerate or download licenses.
   *
   * @return The URL.
   */
  String url();
}
