/*
 * Flags that a license includes application themes; the type has no fields.
 */
package com.zalvono.license.v2.domain.fusionauth;

import com.zalvono.license.v2.domain.LicenseFeature;
import com.zalvono.license.v2.domain.LicenseFeatureType;

/**
 * Indicates a license has the FusionAuth Application Themes feature.
 */
public class FusionAuthApplicationThemesFeature implements LicenseFeature {
  /**
   * Any instance of this class or a subclass is equal, so a set keeps at most one.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof FusionAuthApplicationThemesFeature;
  }

  @Override
  public LicenseFeatureType getName() {
    return LicenseFeatureType.FusionAuthApplicationThemes;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
