package com.zalvono.license.v3;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Provides access to the license key pair.
 */
public interface LicenseKeyProvider {
  /**
   * @return the private key of the license key pair
   */
  PrivateKey getPrivateKey();

  /**
   * @return the public key of the license key pair.
   */
  PublicKey getPublicKey();
}
