/*
 * Stand-in for the maker's outside configuration package (com.zalvono.configuration), which is not
 * to be had here.
 */
package com.zalvono.configuration;

import java.util.Properties;

/**
 * The product's configuration, read from properties.
 */
public class ZalvonoConfiguration {
  private final Properties properties;

  public ZalvonoConfiguration(Properties properties) {
    this.properties = properties;
  }

  /**
   * @return The license text (key "license"), or null when unset.
   */
  public String license() {
    return properties.getProperty("license");
  }

  /**
   * @return The license id (key "license-id"), or null when unset.
   */
  public String licenseId() {
    return properties.getProperty("license-id");
  }
}
