/*
 * Stand-in for the maker's outside REST client (com.zalvono.rest), which is not to be had here.
 */
package com.zalvono.rest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one HTTP request and sends it with the JDK's HttpURLConnection.
 */
public class RESTClient<RS, ERS> {
  private final Class<ERS> errorType;

  private final Map<String, String> headers = new LinkedHashMap<>();

  private final StringBuilder parameters = new StringBuilder();

  private final Class<RS> successType;

  private SimpleFormDataBodyHandler bodyHandler;

  private int connectTimeout;

  private TextResponseHandler errorResponseHandler;

  private String method;

  private Proxy proxy;

  private int readTimeout;

  private TextResponseHandler successResponseHandler;

  private String url;

  public RESTClient(Class<RS> successType, Class<ERS> errorType) {
    this.successType = successType;
    this.errorType = errorType;
  }

  public RESTClient<RS, ERS> bodyHandler(SimpleFormDataBodyHandler bodyHandler) {
    this.bodyHandler = bodyHandler;
    return this;
  }

  public RESTClient<RS, ERS> connectTimeout(int connectTimeout) {
    this.connectTimeout = connectTimeout;
    return this;
  }

  public RESTClient<RS, ERS> delete() {
    this.method = "DELETE";
    return this;
  }

  public RESTClient<RS, ERS> errorResponseHandler(TextResponseHandler errorResponseHandler) {
    this.errorResponseHandler = errorResponseHandler;
    return this;
  }

  public RESTClient<RS, ERS> get() {
    this.method = "GET";
    return this;
  }

  /**
   * Sends the request. It never throws: a failure to connect, write or read lands in the
   * response's exception.
   */
  public ClientResponse<RS, ERS> go() {
    ClientResponse<RS, ERS> response = new ClientResponse<>();
    try {
      URL target = new URL(parameters.length() > 0 ? url + "?" + parameters : url);
      HttpURLConnection connection = (HttpURLConnection) (proxy != null ? target.openConnection(proxy) : target.openConnection());
      connection.setConnectTimeout(connectTimeout);
      connection.setReadTimeout(readTimeout);
      connection.setRequestMethod(method);
      headers.forEach(connection::setRequestProperty);
      if (bodyHandler != null) {
        bodyHandler.write(connection);
      }

      response.status = connection.getResponseCode();
      if (response.wasSuccessful()) {
        if (successResponseHandler != null) {
          try (InputStream is = connection.getInputStream()) {
            response.successResponse = successType.cast(successResponseHandler.read(is));
          }
        }
      } else if (errorResponseHandler != null) {
        try (InputStream is = connection.getErrorStream()) {
          response.errorResponse = errorType.cast(errorResponseHandler.read(is));
        }
      }
    } catch (IOException e) {
      response.exception = e;
    }

    return response;
  }

  public RESTClient<RS, ERS> header(String name, String value) {
    headers.put(name, value);
    return this;
  }

  public RESTClient<RS, ERS> proxy(Proxy proxy) {
    this.proxy = proxy;
    return this;
  }

  public RESTClient<RS, ERS> put() {
    this.method = "PUT";
    return this;
  }

  public RESTClient<RS, ERS> readTimeout(int readTimeout) {
    this.readTimeout = readTimeout;
    return this;
  }

  public RESTClient<RS, ERS> successResponseHandler(TextResponseHandler successResponseHandler) {
    this.successResponseHandler = successResponseHandler;
    return this;
  }

  public RESTClient<RS, ERS> url(String url) {
    this.url = url;
    return this;
  }

  public RESTClient<RS, ERS> urlParameter(String name, Object value) {
    parameters.append(parameters.length() > 0 ? "&" : "")
              .append(SimpleFormDataBodyHandler.encode(name)).append("=").append(SimpleFormDataBodyHandler.encode(value));
    return this;
  }

  public RESTClient<RS, ERS> urlSegment(String segment) {
    this.url = url + "/" + SimpleFormDataBodyHandler.encode(segment);
    return this;
  }
}
