/*
 * Stateless feature whose getName reports CleanSpeakMediaFilter; instances are interchangeable.
 */
package com.zalvono.license.v2.domain.cleanspeak;

import com.zalvono.license.v2.domain.LicenseFeature;
import com.zalvono.license.v2.domain.LicenseFeatureType;

/**
 * Indicates a license has the CleanSpeak Media Filter feature.
 */
public class CleanSpeakMediaFilterFeature implements LicenseFeature {
  @Override
  public boolean equals(Object o) {
    return o instanceof CleanSpeakMediaFilterFeature;
  }

  @Override
  public LicenseFeatureType getName() {
    return LicenseFeatureType.CleanSpeakMediaFilter;
  }

  /**
   * A constant hash stays consistent with the type-only equals above.
   */
  @Override
  public int hashCode() {
    return 0;
  }
}
