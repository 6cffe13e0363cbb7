/*
 * Stateless feature whose getName reports FusionAuthAdvancedMultiFactor; all instances are equal.
 */
package com.zalvono.license.v2.domain.fusionauth;

import com.zalvono.license.v2.domain.LicenseFeature;
import com.zalvono.license.v2.domain.LicenseFeatureType;

/**
 * Indicates a license has the FusionAuth Advanced Multi-Factor feature.
 */
public class FusionAuthAdvancedMultiFactorFeature implements LicenseFeature {
  @Override
  public boolean equals(Object o) {
    // No fields to compare, so being of this class is the whole test.
    return o instanceof FusionAuthAdvancedMultiFactorFeature;
  }

  @Override
  public LicenseFeatureType getName() {
    return LicenseFeatureType.FusionAuthAdvancedMultiFactor;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
