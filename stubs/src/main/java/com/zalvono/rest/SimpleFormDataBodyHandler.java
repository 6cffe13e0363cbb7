/*
 * Stand-in for the maker's outside REST client (com.zalvono.rest), which is not to be had here.
 */
package com.zalvono.rest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Writes a map as an application/x-www-form-urlencoded request body in UTF-8.
 */
public class SimpleFormDataBodyHandler {
  private final Map<String, String> request;

  public SimpleFormDataBodyHandler(Map<String, String> request) {
    this.request = request;
  }

  void write(HttpURLConnection connection) throws IOException {
    byte[] body = request.entrySet().stream()
                         .map(e -> encode(e.getKey()) + "=" + encode(e.getValue()))
                         .collect(Collectors.joining("&"))
                         .getBytes(StandardCharsets.UTF_8);
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
    try (OutputStream os = connection.getOutputStream()) {
      os.write(body);
    }
  }

  static String encode(Object value) {
    return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
  }
}
