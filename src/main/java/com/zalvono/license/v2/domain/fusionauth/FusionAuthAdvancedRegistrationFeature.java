/*
 * Marks a license as including advanced registration; instances carry no state.
 */
package com.zalvono.license.v2.domain.fusionauth;

import com.zalvono.license.v2.domain.LicenseFeature;
import com.zalvono.license.v2.domain.LicenseFeatureType;

/**
 * Indicates a license has the FusionAuth Advanced Registration feature.
 */
public class FusionAuthAdvancedRegistrationFeature implements LicenseFeature {
  @Override
  public boolean equals(Object o) {
    return o instanceof FusionAuthAdvancedRegistrationFeature;
  }

  @Override
  public LicenseFeatureType getName() {
    return LicenseFeatureType.FusionAuthAdvancedRegistration;
  }

  /**
   * Every instance hashes to 0, matching equals, which treats all instances as equal.
   */
  @Override
  public int hashCode() {
    return 0;
  }
}
