/*
 * Stand-in for the maker's outside JSON package (com.zalvono.json), which is not to be had here.
 */
package com.zalvono.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;

/**
 * Writes an object as JSON for its toString.
 */
public class ToString {
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().registerModule(new JacksonModule());

  public static String toString(Object object) {
    try {
      return OBJECT_MAPPER.writeValueAsString(object);
    } catch (JsonProcessingException e) {
      throw new UncheckedIOException(e);
    }
  }
}
