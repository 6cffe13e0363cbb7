/*
 * Marks a license as including advanced identity providers; the class holds no data.
 */
package com.zalvono.license.v2.domain.fusionauth;

import com.zalvono.license.v2.domain.LicenseFeature;
import com.zalvono.license.v2.domain.LicenseFeatureType;

/**
 * Indicates a license has the FusionAuth Advanced Identity Providers feature.
 */
public class FusionAuthAdvancedIdentityProvidersFeature implements LicenseFeature {
  /**
   * True for any instance of this class or a subclass, so all such instances count as the same
   * feature.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof FusionAuthAdvancedIdentityProvidersFeature;
  }

  @Override
  public LicenseFeatureType getName() {
    return LicenseFeatureType.FusionAuthAdvancedIdentityProviders;
  }

  /**
   * A constant hash keeps hashing consistent with that equals.
   */
  @Override
  public int hashCode() {
    return 0;
  }
}
