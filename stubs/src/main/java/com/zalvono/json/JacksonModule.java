/*
 * Stand-in for the maker's outside JSON package (com.zalvono.json), which is not to be had here.
 */
package com.zalvono.json;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateSerializer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Reads and writes a LocalDate as ISO date text, such as 2030-01-31.
 */
public class JacksonModule extends SimpleModule {
  public JacksonModule() {
    addSerializer(LocalDate.class, new LocalDateSerializer(DateTimeFormatter.ISO_LOCAL_DATE));
    addDeserializer(LocalDate.class, new LocalDateDeserializer(DateTimeFormatter.ISO_LOCAL_DATE));
  }
}
