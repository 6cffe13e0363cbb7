/*
 * Declares the common type for license features and tells Jackson how to read and write them
 * polymorphically. Each serialized feature carries a "type" property whose value names its
 * concrete class, and the mapping below turns that name back into the class when reading. Concrete
 * features report which LicenseFeatureType they stand for through getName. That method is kept out
 * of the JSON, so the "type" property is the only marker written. Features that also implement
 * LicenseFeatureCapabilities add a set of named sub-options on top of this.
 */
package com.zalvono.license.v2.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.zalvono.license.v2.domain.cleanspeak.CleanSpeakCoreFeature;
import com.zalvono.license.v2.domain.cleanspeak.CleanSpeakMediaFilterFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthAdvancedIdentityProvidersFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthAdvancedLambdasFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthAdvancedMultiFactorFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthAdvancedOAuthScopesFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthAdvancedRegistrationFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthApplicationThemesFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthBreachedPasswordFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthConnectorsFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthCoreFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthEntityManagementFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthSCIMClientFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthSCIMServerFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthThreatDetectionFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthWebAuthnFeature;

import static com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY;
import static com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME;

/**
 * Interface that all license features must implement.
 *
 * @see LicenseFeatureType
 */
@JsonTypeInfo(use = NAME, include = PROPERTY, property = "type")
@JsonSubTypes({
                  // Each entry binds a JSON type name to one implementing class. A new feature
                  // class must be registered here as well as given an enum constant, or Jackson
                  // cannot read it back and by default rejects the unknown name. The names mostly
                  // match the LicenseFeatureType constants, but not always:
                  // CleanSpeakMediaFilterFeature is written as "CleanSpeakMedia" while the enum
                  // constant is CleanSpeakMediaFilter. So code must not assume a JSON type name
                  // equals an enum constant name.
                  @Type(name = "CleanSpeakCore", value = CleanSpeakCoreFeature.class),
                  @Type(name = "CleanSpeakMedia", value = CleanSpeakMediaFilterFeature.class),
                  @Type(name = "FusionAuthAdvancedIdentityProviders", value = FusionAuthAdvancedIdentityProvidersFeature.class),
                  @Type(name = "FusionAuthAdvancedLambdas", value = FusionAuthAdvancedLambdasFeature.class),
                  @Type(name = "FusionAuthAdvancedMultiFactor", value = FusionAuthAdvancedMultiFactorFeature.class),
                  @Type(name = "FusionAuthAdvancedOAuthScopes", value = FusionAuthAdvancedOAuthScopesFeature.class),
                  @Type(name = "FusionAuthAdvancedRegistration", value = FusionAuthAdvancedRegistrationFeature.class),
                  @Type(name = "FusionAuthApplicationThemes", value = FusionAuthApplicationThemesFeature.class),
                  @Type(name = "FusionAuthBreachedPassword", value = FusionAuthBreachedPasswordFeature.class),
                  @Type(name = "FusionAuthConnectors", value = FusionAuthConnectorsFeature.class),
                  @Type(name = "FusionAuthCore", value = FusionAuthCoreFeature.class),
                  @Type(name = "FusionAuthEntityManagement", value = FusionAuthEntityManagementFeature.class),
                  @Type(name = "FusionAuthSCIMClient", value = FusionAuthSCIMClientFeature.class),
                  @Type(name = "FusionAuthSCIMServer", value = FusionAuthSCIMServerFeature.class),
                  @Type(name = "FusionAuthThreatDetection", value = FusionAuthThreatDetectionFeature.class),
                  @Type(name = "FusionAuthWebAuthn", value = FusionAuthWebAuthnFeature.class)
              })
public interface LicenseFeature {
  /**
   * @return The feature name enum value that maps to this object.
   */
  @JsonIgnore
  LicenseFeatureType getName();
}
