/*
 * Represents the WebAuthn license feature and which authenticator kinds it allows. Requested names
 * pass through FusionAuthWebAuthnCapabilities.All at construction, and the survivors are stored in
 * a private set. Equality, hashing and the capability queries all read that set. The no-argument
 * constructor leaves it empty, so hasCapability is then false for every name.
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
 * Indicates a license has the FusionAuth WebAuthn feature.
 */
public class FusionAuthWebAuthnFeature implements LicenseFeature, LicenseFeatureCapabilities {
  /**
   * Holds only names found in FusionAuthWebAuthnCapabilities.All; filled solely by the
   * constructors.
   */
  private final Set<String> capabilities = new HashSet<>();

  public FusionAuthWebAuthnFeature(String... capabilities) {
    this(List.of(capabilities));
  }

  /**
   * Unrecognized names are skipped without error, so ["RoamingAuthenticators", "Other"] stores
   * only RoamingAuthenticators.
   */
  public FusionAuthWebAuthnFeature(List<String> capabilities) {
    for (var capability : capabilities) {
      if (FusionAuthWebAuthnCapabilities.All.contains(capability)) {
        this.capabilities.add(capability);
      }
    }
  }

  public FusionAuthWebAuthnFeature() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Requires the exact same class, then compares the stored sets, so insertion order does not
    // matter.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    var that = (FusionAuthWebAuthnFeature) o;
    return Objects.equals(capabilities, that.capabilities);
  }

  /**
   * @return A list of all the capabilities configured for this feature. The list will be empty if there are no
   *     capabilities configured.
   */
  @Override
  public List<String> getCapabilities() {
    // A new list each call; changing it does not affect this feature, and its order is
    // unspecified.
    return new ArrayList<>(capabilities);
  }

  @Override
  public LicenseFeatureType getName() {
    return LicenseFeatureType.FusionAuthWebAuthn;
  }

  @Override
  public boolean hasCapability(String capability) {
    return capabilities.contains(capability);
  }

  @Override
  public int hashCode() {
    return Objects.hash(capabilities);
  }

  public static class FusionAuthWebAuthnCapabilities {
    public static final String PlatformAuthenticators = "PlatformAuthenticators";

    public static final String RoamingAuthenticators = "RoamingAuthenticators";

    /**
     * The whitelist the constructors check against; a name added here becomes accepted by them.
     */
    public static Set<String> All = Set.of(PlatformAuthenticators, RoamingAuthenticators);
  }
}
