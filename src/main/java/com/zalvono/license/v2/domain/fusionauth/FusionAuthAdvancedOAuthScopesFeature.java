/*
 * Represents the advanced OAuth scopes license feature together with the sub-options it grants.
 * The constructors filter the given names against FusionAuthAdvancedOAuthScopesCapabilities.All
 * and keep the accepted ones in a private set. That set is what equals, hashCode, getCapabilities
 * and hasCapability read, and nothing changes it after construction.
 */
package com.zalvono.license.v2.domain.fusionauth;

import com.zalvono.license.v2.domain.LicenseFeature;
import com.zalvono.license.v2.domain.LicenseFeatureCapabilities;
import com.zalvono.license.v2.domain.LicenseFeatureType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Indicates a license has the FusionAuth Advanced OAuth Scopes feature.
 */
public class FusionAuthAdvancedOAuthScopesFeature implements LicenseFeature, LicenseFeatureCapabilities {
  private final Set<String> capabilities = new HashSet<>();

  /**
   * List.of throws NullPointerException if the array or any element in it is null.
   */
  public FusionAuthAdvancedOAuthScopesFeature(String... capabilities) {
    this(List.of(capabilities));
  }

  /**
   * Names not in All are dropped silently and duplicates collapse, so ["CustomScopes", "Bogus",
   * "CustomScopes"] yields just {CustomScopes}.
   */
  public FusionAuthAdvancedOAuthScopesFeature(List<String> capabilities) {
    for (var capability : capabilities) {
      if (FusionAuthAdvancedOAuthScopesCapabilities.All.contains(capability)) {
        this.capabilities.add(capability);
      }
    }
  }

  /**
   * Leaves the set empty, so hasCapability returns false for every name.
   */
  public FusionAuthAdvancedOAuthScopesFeature() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Exact class comparison: a subclass instance never equals this one. Two instances are equal
    // when they hold the same names, whatever order they were given in.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    var that = (FusionAuthAdvancedOAuthScopesFeature) o;
    return Objects.equals(capabilities, that.capabilities);
  }

  /**
   * @return A list of all the capabilities configured for this feature. The list will be empty if there are no
   *     capabilities configured.
   */
  @Override
  public List<String> getCapabilities() {
    // Returns a fresh copy, so callers cannot alter the stored set. The order follows HashSet
    // iteration and is not guaranteed.
    return new ArrayList<>(capabilities);
  }

  @Override
  public LicenseFeatureType getName() {
    return LicenseFeatureType.FusionAuthAdvancedOAuthScopes;
  }

  @Override
  public boolean hasCapability(String capability) {
    return capabilities.contains(capability);
  }

  @Override
  public int hashCode() {
    return Objects.hash(capabilities);
  }

  public static class FusionAuthAdvancedOAuthScopesCapabilities {
    public static final String CustomScopes = "CustomScopes";

    public static final String ThirdPartyApplications = "ThirdPartyApplications";

    public static Set<String> All = Set.of(CustomScopes, ThirdPartyApplications);
  }
}
