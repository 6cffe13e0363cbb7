/*
 * Checked exception for a failed license parse. Besides the message and cause, it carries the raw
 * text and the license object passed in by the code that throws it.
 */
package com.zalvono.license.v3;

import com.zalvono.license.v3.domain.BaseLicense;

public class LicenseParseException extends Exception {
  public final BaseLicense license;

  public final String text;

  public LicenseParseException(String message, Throwable cause, String text, BaseLicense license) {
    super(message, cause);
    this.text = text;
    this.license = license;
  }
}
