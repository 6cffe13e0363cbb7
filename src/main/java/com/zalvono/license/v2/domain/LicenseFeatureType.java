/*
 * Names the license features that LicenseFeature implementations return from getName.
 */
package com.zalvono.license.v2.domain;

/**
 * Enum containing all of the potential feature names.
 */
public enum LicenseFeatureType {
  CleanSpeakCore,
  /**
   * The JSON type name registered for CleanSpeakMediaFilterFeature is "CleanSpeakMedia", not this
   * constant's name.
   */
  CleanSpeakMediaFilter,
  FusionAuthAdvancedIdentityProviders,
  FusionAuthAdvancedLambdas,
  FusionAuthAdvancedMultiFactor,
  FusionAuthAdvancedOAuthScopes,
  FusionAuthAdvancedRegistration,
  FusionAuthApplicationThemes,
  FusionAuthBreachedPassword,
  FusionAuthConnectors,
  FusionAuthCore,
  FusionAuthEntityManagement,
  FusionAuthSCIMClient,
  FusionAuthSCIMServer,
  FusionAuthThreatDetection,
  FusionAuthWebAuthn
}
