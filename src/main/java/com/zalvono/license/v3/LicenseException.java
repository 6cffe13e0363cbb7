package com.zalvono.license.v3;

/**
 * Thrown when a license cannot be stored or fetched. It is unchecked, so the provider's reload and
 * regenerate pass it on to their callers without declaring it.
 */
public class LicenseException extends RuntimeException {
  /**
   * Keeps the cause, so the underlying failure stays visible in the stack trace.
   */
  public LicenseException(String message, Throwable cause) {
    super(message, cause);
  }
}
