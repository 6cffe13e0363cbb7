/*
 * Stand-in for the maker's outside REST client (com.zalvono.rest), which is not to be had here.
 */
package com.zalvono.rest;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a response body as UTF-8 text; no body reads as null.
 */
public class TextResponseHandler {
  String read(InputStream is) throws IOException {
    return is != null ? new String(is.readAllBytes(), StandardCharsets.UTF_8) : null;
  }
}
