/*
 * Defines the example product's license, which adds feature and scheme maps to the base fields and
 * can make a copy that has no features. The copy goes through Builder: its constructor takes the
 * base fields and the schemes reference from a license, and build hands them to the private
 * constructor.
 */
package com.zalvono.license.example;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.zalvono.license.v2.domain.LicenseFeature;
import com.zalvono.license.v2.domain.LicenseFeatureType;
import com.zalvono.license.v2.domain.LicenseScheme;
import com.zalvono.license.v2.domain.LicenseSchemeType;
import com.zalvono.license.v2.json.LicenseFeatureDeserializer;
import com.zalvono.license.v2.json.LicenseSchemeDeserializer;
import com.zalvono.license.v3.domain.BaseLicense;

import java.util.HashMap;
import java.util.Map;

/**
 * The example product's license: the base fields plus its features and schemes.
 */
public class ExampleLicense extends BaseLicense<ExampleLicense> {
  @JsonDeserialize(using = LicenseFeatureDeserializer.class)
  public Map<LicenseFeatureType, LicenseFeature> features = new HashMap<>();

  @JsonDeserialize(using = LicenseSchemeDeserializer.class)
  public Map<LicenseSchemeType, LicenseScheme> schemes = new HashMap<>();

  public ExampleLicense() {
  }

  /**
   * features is not assigned here, so it keeps its fresh empty map. schemes takes the builder's
   * reference, not a copy, so a disabled license shares the original's schemes map.
   */
  private ExampleLicense(Builder builder) {
    super(builder.airGapped, builder.companyName, builder.expiration, builder.id, builder.timestamp);
    this.schemes = builder.schemes;
  }

  /**
   * @return This license without its features.
   */
  @Override
  public ExampleLicense disable() {
    return new Builder(this).build();
  }

  public static class Builder extends BaseLicense.Builder<Builder> {
    public Map<LicenseSchemeType, LicenseScheme> schemes;

    public Builder(ExampleLicense license) {
      fromLicense(license);
      this.schemes = license.schemes;
    }

    public ExampleLicense build() {
      return new ExampleLicense(this);
    }
  }
}
