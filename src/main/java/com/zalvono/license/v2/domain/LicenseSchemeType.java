package com.zalvono.license.v2.domain;

/**
 * Enum containing all of the potential scheme names.
 */
public enum LicenseSchemeType {
  /**
   * Constants here are what getName returns; the JSON type ids live in the LicenseScheme subtype
   * list.
   */
  Standard
}
