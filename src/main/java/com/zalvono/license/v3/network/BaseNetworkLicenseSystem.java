/*
 * Talks to a remote license server over HTTP for a license type T, using the metadata held by the
 * LicenseMetaDataManager to build each request. Each operation first looks up that metadata and
 * returns early when there is none. disconnect sends a DELETE, download sends a GET with the
 * metadata as query parameters, and regenerate sends a PUT with it as form data. download and
 * regenerate both send the current time as a timestamp and pass the reply to a shared parser,
 * which accepts the license only if it carries that same timestamp.
 */
package com.zalvono.license.v3.network;

import com.zalvono.license.v3.LicenseMetaDataManager;
import com.zalvono.license.v3.LicenseParseException;
import com.zalvono.license.v3.domain.BaseLicense;
import com.zalvono.license.v3.domain.LicenseContainer;
import com.zalvono.license.v3.domain.LicenseMetaData;
import com.zalvono.license.v3.domain.LicenseResult;
import com.zalvono.license.v3.json.JSONLicenseParser;
import com.zalvono.rest.ClientResponse;
import com.zalvono.rest.ProxyInfoSupplier;
import com.zalvono.rest.RESTClient;
import com.zalvono.rest.SimpleFormDataBodyHandler;
import com.zalvono.rest.TextResponseHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNetworkLicenseSystem<T extends BaseLicense<T>> implements NetworkLicenseSystem<T> {

  /**
   * Supplies the id appended as a URL segment and the key/value data sent with each request; it is
   * looked up again on every call, so changes apply to the next request.
   */
  private final LicenseMetaDataManager idManager;

  private final JSONLicenseParser<T> jsonLicenseParser;

  private final ProxyInfoSupplier proxyInfoSupplier;

  /**
   * Base URL; each request appends the metadata id to it as a path segment.
   */
  private final String urlSpec;

  protected BaseNetworkLicenseSystem(LicenseMetaDataManager idManager, String urlSpec, ProxyInfoSupplier proxyInfoSupplier, JSONLicenseParser<T> jsonLicenseParser) {
    this.idManager = idManager;
    this.proxyInfoSupplier = proxyInfoSupplier;
    this.urlSpec = urlSpec;
    this.jsonLicenseParser = jsonLicenseParser;
  }

  /**
   * Disconnects from the network system.
   *
   * @return true if successfully disconnected, false otherwise.
   */
  @Override
  public boolean disconnect() {
    // With no stored metadata there is nothing to disconnect, so this counts as success without
    // sending a request.
    LicenseMetaData metaData = idManager.lookup();
    if (metaData == null) {
      return true;
    }

    // Uses 10-second connect and read timeouts, and sends the metadata data as a form body with
    // the DELETE.
    ClientResponse<Void, Void> response = new RESTClient<>(void.class, void.class)
        .header("Connection", "Close")
        .url(urlSpec)
        .urlSegment(metaData.id)
        .connectTimeout(10_000)
        .proxy(proxyInfoSupplier.get())
        .readTimeout(10_000)
        .bodyHandler(new SimpleFormDataBodyHandler(metaData.data))
        .delete()
        .go();
    return response.wasSuccessful();
  }

  /**
   * Download the license from the system.
   *
   * @return The license in the event of success or an error message.
   */
  @Override
  public LicenseResult<T> download() {
    LicenseMetaData metaData = idManager.lookup();
    // A missing id also returns an empty success, since the id is needed as the URL segment.
    if (metaData == null || metaData.id == null) {
      return new LicenseResult<>(true, null, null);
    }

    // Get the encoded license and decode it
    long timestamp = System.currentTimeMillis();
    // The timestamp is sent as a query parameter and parseResponse requires the license to carry
    // the same value; for example, a request sent at 42 rejects a license stamped 41.
    RESTClient<String, String> client = new RESTClient<>(String.class, String.class)
        .header("Connection", "Close")
        .url(urlSpec)
        .urlSegment(metaData.id)
        .urlParameter("timestamp", timestamp)
        .connectTimeout(10_000)
        .proxy(proxyInfoSupplier.get())
        .readTimeout(10_000)
        .successResponseHandler(new TextResponseHandler())
        .errorResponseHandler(new TextResponseHandler())
        .get();
    // Metadata entries are added as extra query parameters after get() is chosen but before go()
    // sends the request.
    metaData.data.forEach(client::urlParameter);
    ClientResponse<String, String> response = client.go();
    return parseResponse(response, timestamp);
  }

  /**
   * Send the current details to the server with a PUT, it will respond with an updated license.
   *
   * @return The response from the PUT and parsing it.
   */
  @Override
  public LicenseResult<T> regenerate() {
    LicenseMetaData metaData = idManager.lookup();
    if (metaData == null) {
      return new LicenseResult<>(true, null, null);
    }

    long timestamp = System.currentTimeMillis();
    // Copied so that adding the timestamp does not alter the stored metadata map.
    Map<String, String> parameters = new HashMap<>(metaData.data);
    parameters.put("timestamp", Long.toString(timestamp));
    ClientResponse<String, String> response = new RESTClient<>(String.class, String.class)
        .header("Connection", "Close")
        .url(urlSpec)
        .urlSegment(metaData.id)
        .connectTimeout(10_000)
        .proxy(proxyInfoSupplier.get())
        .readTimeout(10_000)
        .bodyHandler(new SimpleFormDataBodyHandler(parameters))
        .successResponseHandler(new TextResponseHandler())
        .errorResponseHandler(new TextResponseHandler())
        .put()
        .go();
    return parseResponse(response, timestamp);
  }

  @Override
  public String url() {
    return urlSpec;
  }

  /**
   * Gathers the status and both response bodies into one diagnostic text; a null exception is
   * printed as "null".
   */
  private String errorMessage(ClientResponse<String, String> response, Exception e) {
    return "Unable to download/parse license from " + urlSpec + "\n" +
        "Exception was: " + (e != null ? e.getMessage() : "null") + "\n" +
        "HTTP state: " + response.status + "\n" +
        "HTTP success body: " + response.successResponse + "\n" +
        "HTTP error body: " + response.errorResponse + "\n";
  }

  private LicenseResult<T> parseResponse(ClientResponse<String, String> response, long timestamp) {
    // A 404 is treated as an empty success rather than an error: the result has no license and no
    // message.
    if (response.status == 404) {
      return new LicenseResult<>(true, null, null);
    }

    // Any other unsuccessful status, or a success with a null or blank body, fails with the
    // diagnostic text and the exception recorded by the client.
    if (!response.wasSuccessful() || response.successResponse == null || response.successResponse.isBlank()) {
      return new LicenseResult<>(false, null, errorMessage(response, response.exception));
    }

    try {
      LicenseContainer<T> container = jsonLicenseParser.parse(response.successResponse);
      // A missing timestamp, or one that differs from the value sent, fails, so a reply that does
      // not belong to this request is rejected.
      if (container.license().timestamp == null || container.license().timestamp != timestamp) {
        return new LicenseResult<>(false, null, "Your license appears to be invalid. Please content Contoso support for assistance");
      }

      return new LicenseResult<>(true, container, null);
    } catch (LicenseParseException e) {
      return new LicenseResult<>(false, null, errorMessage(response, e));
    }
  }
}
