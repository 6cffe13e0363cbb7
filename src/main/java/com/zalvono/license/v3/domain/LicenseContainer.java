package com.zalvono.license.v3.domain;

/**
 * This is a container for the license.
 */
public record LicenseContainer<T extends BaseLicense<T>>(T license, String licenseEncoded, String signatureEncoded, String text) {
  /**
   * Keeps the original encoded text and signature, so storing a disabled container still writes
   * the signed license.
   */
  public LicenseContainer<T> disable() {
    return new LicenseContainer<>(license.disable(), licenseEncoded, signatureEncoded, text);
  }
}
