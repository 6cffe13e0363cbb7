package com.zalvono.license.v2.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import static com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY;
import static com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME;

/**
 * Interface that all license schemes must implement.
 *
 * @see LicenseSchemeType
 */
@JsonTypeInfo(use = NAME, include = PROPERTY, property = "type")
@JsonSubTypes({
                  // The "type" property value selects the concrete class on read; every new scheme
                  // class must be registered here.
                  @Type(name = "Standard", value = StandardScheme.class)
              })
public interface LicenseScheme {
  /**
   * @return The scheme name enum value that maps to this object.
   */
  @JsonIgnore
  LicenseSchemeType getName();
}
