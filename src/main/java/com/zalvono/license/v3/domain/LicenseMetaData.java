package com.zalvono.license.v3.domain;

import java.util.Map;

/**
 * The license id and the data that the license systems send with it to the license server.
 */
public class LicenseMetaData {
  public final Map<String, String> data;

  public final String id;

  /**
   * There are no null checks: both fields hold exactly what is passed.
   */
  public LicenseMetaData(String id, Map<String, String> data) {
    this.id = id;
    this.data = data;
  }
}
