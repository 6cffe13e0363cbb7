package com.zalvono.license.v2.domain;

import java.util.List;

/**
 * Implemented by the license features that carry a set of capabilities.
 */
public interface LicenseFeatureCapabilities {
  /**
   * @return A list of all the capabilities configured for this feature. The list will be empty if there are no
   *     capabilities configured.
   */
  List<String> getCapabilities();

  /**
   * @return true if the given capability is configured for this feature.
   */
  boolean hasCapability(String capability);
}
