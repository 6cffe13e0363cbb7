/*
 * Contract for reading license text and for replacing it with new text.
 */
package com.zalvono.license.v3;

public interface LicenseManager {
  String lookupLicenseText();

  void updateLicenseText(String licenseText);
}
