/*
 * Stateless feature whose getName reports FusionAuthBreachedPassword; instances compare equal.
 */
package com.zalvono.license.v2.domain.fusionauth;

import com.zalvono.license.v2.domain.LicenseFeature;
import com.zalvono.license.v2.domain.LicenseFeatureType;

/**
 * Indicates a license has the FusionAuth Breached Password feature.
 */
public class FusionAuthBreachedPasswordFeature implements LicenseFeature {
  @Override
  public boolean equals(Object o) {
    return o instanceof FusionAuthBreachedPasswordFeature;
  }

  @Override
  public LicenseFeatureType getName() {
    return LicenseFeatureType.FusionAuthBreachedPassword;
  }

  /**
   * A constant hash matches equals, which ignores everything but the type.
   */
  @Override
  public int hashCode() {
    return 0;
  }
}
