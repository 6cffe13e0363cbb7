/*
 * Holds one Jackson ObjectMapper, configured once in a static block and shared by all callers, and
 * wraps it so that read and write failures return null instead of throwing.
 */
package com.zalvono.license.v3.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvono.json.JacksonModule;
import com.zalvono.license.v3.domain.BaseLicense;

import java.io.IOException;

public class Mapper {
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  static {
    // Null fields are left out when writing. When reading, unknown properties are ignored,
    // integers in untyped targets become Long, and an unknown enum value takes the enum's marked
    // default.
    OBJECT_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL)
        .configure(DeserializationFeature.USE_LONG_FOR_INTS, true)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE, true)
        .registerModule(new JacksonModule());
  }

  /**
   * Returns null after printing the stack trace, so callers must check for null.
   */
  public static <T extends BaseLicense<T>> T deserialize(Class<T> type, byte[] json) {
    try {
      return OBJECT_MAPPER.readerFor(type).readValue(json);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Any change made through the returned mapper affects every later call.
   */
  public static ObjectMapper get() {
    return OBJECT_MAPPER;
  }

  public static String serialize(Object object) {
    try {
      return OBJECT_MAPPER.writeValueAsString(object);
    } catch (JsonProcessingException e) {
      // Serialization failures yield null
    }
    return null;
  }
}
