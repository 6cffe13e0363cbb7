/*
 * Marks a license as including entity management; the class has no fields.
 */
package com.zalvono.license.v2.domain.fusionauth;

import com.zalvono.license.v2.domain.LicenseFeature;
import com.zalvono.license.v2.domain.LicenseFeatureType;

/**
 * Indicates a license has the FusionAuth Entity Management feature.
 */
public class FusionAuthEntityManagementFeature implements LicenseFeature {
  /**
   * Any instance of this class or a subclass matches, and hashCode returns 0 to agree.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof FusionAuthEntityManagementFeature;
  }

  @Override
  public LicenseFeatureType getName() {
    return LicenseFeatureType.FusionAuthEntityManagement;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
