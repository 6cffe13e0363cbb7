package com.zalvono.license.v2.domain;

/**
 * Indicates a license is sold under the standard scheme.
 */
public class StandardScheme implements LicenseScheme {
  /**
   * Stateless scheme: any two instances compare equal.
   */
  @Override
  public boolean equals(Object o) {
    // Tests compare maps of schemes with assertEquals, which relies on this equals and the
    // matching hashCode.
    return o instanceof StandardScheme;
  }

  @Override
  public LicenseSchemeType getName() {
    return LicenseSchemeType.Standard;
  }

  /**
   * Fixed hash, consistent with equals having no fields to compare.
   */
  @Override
  public int hashCode() {
    return 0;
  }
}
