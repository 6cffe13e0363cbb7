/*
 * Turns a JSON object into a map from LicenseSchemeType to LicenseScheme, with one entry for each
 * field whose name exactly matches an enum constant. The whole value is read into a tree first.
 * Each field's value is then bound to LicenseScheme through the deserialization context. Any value
 * that is not an object, such as an array or a string, yields an empty map.
 */
package com.zalvono.license.v2.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalvono.license.v2.domain.LicenseScheme;
import com.zalvono.license.v2.domain.LicenseSchemeType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LicenseSchemeDeserializer extends StdScalarDeserializer<Map<LicenseSchemeType, LicenseScheme>> {
  protected LicenseSchemeDeserializer() {
    super(Map.class);
  }

  @Override
  public Map<LicenseSchemeType, LicenseScheme> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    JsonNode node = p.getCodec().readTree(p);

    Map<LicenseSchemeType, LicenseScheme> result = new HashMap<>();
    if (node instanceof ObjectNode obj) {
      Iterator<String> it = obj.fieldNames();
      while (it.hasNext()) {
        String field = it.next();
        try {
          // valueOf throws for a name that matches no constant, and the catch below then skips
          // that field. The catch also skips any field whose value fails to bind, so one bad entry
          // never fails the whole map.
          LicenseSchemeType licenseSchemeType = LicenseSchemeType.valueOf(field);
          LicenseScheme licenseScheme = ctxt.readTreeAsValue(obj.get(field), LicenseScheme.class);
          result.put(licenseSchemeType, licenseScheme);
        } catch (Exception e) {
          // Allows for unknown variants to be ignored
        }
      }
    }

    return result;
  }
}
