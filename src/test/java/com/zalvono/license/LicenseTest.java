/*
 * Tests the library through the example module, each test building fresh injectors from name/value
 * settings. Shared state is set once in setUp: an EC public key taken from the JDK trust store and
 * a local license server on a free port, stopped in tearDown. LICENSE parses as JSON but its
 * signature cannot verify, so parsing and loading go down the refusal paths; network calls reach
 * the local server, which answers with 403, or the port of a stopped server, which refuses the
 * connection.
 */
package com.zalvono.license;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.sun.net.httpserver.HttpServer;
import com.zalvono.license.example.ExampleLicense;
import com.zalvono.license.example.ExampleLicenseModule;
import com.zalvono.license.example.ExampleLicenseProvider;
import com.zalvono.license.example.ExampleLocalLicenseSystem;
import com.zalvono.license.example.ExampleNetworkLicenseSystem;
import com.zalvono.license.v2.domain.LicenseFeatureType;
import com.zalvono.license.v2.domain.LicenseSchemeType;
import com.zalvono.license.v2.domain.StandardScheme;
import com.zalvono.license.v2.domain.cleanspeak.CleanSpeakMediaFilterFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthCoreFeature;
import com.zalvono.license.v2.domain.fusionauth.FusionAuthWebAuthnFeature;
import com.zalvono.license.v3.LicenseManager;
import com.zalvono.license.v3.LicenseMetaDataManager;
import com.zalvono.license.v3.LicenseParseException;
import com.zalvono.license.v3.LicenseProvider;
import com.zalvono.license.v3.domain.LicenseContainer;
import com.zalvono.license.v3.domain.LicenseMetaData;
import com.zalvono.license.v3.domain.LicenseResult;
import com.zalvono.license.v3.json.JSONLicenseParser;
import com.zalvono.license.v3.json.Mapper;
import com.zalvono.licenseserver.LicenseServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One test for each thing the library does, through the example's subclasses as its module wires
 * them. No license is signed here: the signer's key is an EC key from the JDK's trust store, whose
 * private key nobody here holds, and the signature is a well-formed one (r = 1, s = 1) that
 * verifies against no key.
 */
class LicenseTest {
  /**
   * Appears in the license JSON and, as license-id, in the request path that the server's refusal
   * body echoes back.
   */
  static final String ID = "example-license-id";

  /**
   * The far-off expiration keeps expiry from being the reason the license is refused.
   */
  static final String LICENSE = text("{\"id\":\"" + ID + "\",\"expiration\":\"2099-01-31\",\"timestamp\":1}");

  /**
   * Stays null if the trust store holds no EC certificate; passing null to injector would then
   * fail, since Properties.setProperty rejects null values.
   */
  static String publicKey;

  static HttpServer server;

  static String url;

  @BeforeAll
  static void setUp() throws Exception {
    // The first EC certificate's key is Base64-encoded from its X.509 form, the format the key
    // provider decodes.
    KeyStore trustStore = KeyStore.getInstance(new File(System.getProperty("java.home"), "lib/security/cacerts"), "changeit".toCharArray());
    for (String alias : Collections.list(trustStore.aliases())) {
      var key = trustStore.getCertificate(alias).getPublicKey();
      if (key.getAlgorithm().equals("EC")) {
        publicKey = Base64.getEncoder().encodeToString(key.getEncoded());
        break;
      }
    }

    // Port 0 lets the OS choose a free port; the URL is built from the port actually bound.
    server = LicenseServer.start(0);
    url = "http://localhost:" + server.getAddress().getPort() + "/api/license";
  }

  @AfterAll
  static void tearDown() {
    server.stop(0);
  }

  /**
   * Settings come as name then value, so injector("license-id", ID) sets one property; an odd
   * count throws on the last name, and no arguments leaves every setting unset.
   */
  static Injector injector(String... settings) {
    Properties properties = new Properties();
    for (int i = 0; i < settings.length; i += 2) {
      properties.setProperty(settings[i], settings[i + 1]);
    }
    return Guice.createInjector(new ExampleLicenseModule(properties));
  }

  /**
   * Maps JSON straight onto ExampleLicense with no signature check, for tests of the domain
   * objects.
   */
  static ExampleLicense license(String json) {
    return Mapper.deserialize(ExampleLicense.class, json.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Produces Base64 JSON, a dot, then the fixed signature; parse rejects text with no dot or with
   * nothing after it.
   */
  static String text(String json) {
    return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)) + ".MAYCAQECAQE=";
  }

  @Test
  void parse() {
    var parser = injector("license-public-key", publicKey).getInstance(Key.get(new TypeLiteral<JSONLicenseParser<ExampleLicense>>() {}));
    // Both shapes fail with the generic message.
    for (String text : List.of("no-delimiter", "abc.")) {
      assertEquals("Invalid license", assertThrows(LicenseParseException.class, () -> parser.parse(text)).getMessage());
    }

    // Valid JSON that is not a license object fails as invalid and carries no license.
    var notLicense = assertThrows(LicenseParseException.class, () -> parser.parse(text("[\"not a license\"]")));
    assertEquals("Invalid license", notLicense.getMessage());
    assertNull(notLicense.license);

    // LICENSE parses, so the exception carries the license and the raw text, but the signature
    // fails against the configured key.
    var corrupt = assertThrows(LicenseParseException.class, () -> parser.parse(LICENSE));
    assertEquals("Your license appears to be corrupt", corrupt.getMessage());
    assertEquals(ID, corrupt.license.id);
    assertEquals(LICENSE, corrupt.text);

    // With no license-public-key the key provider gives null, and parsing fails with a different
    // message.
    var noKeyParser = injector().getInstance(Key.get(new TypeLiteral<JSONLicenseParser<ExampleLicense>>() {}));
    assertEquals("Unable to read your license", assertThrows(LicenseParseException.class, () -> noKeyParser.parse(LICENSE)).getMessage());
  }

  @Test
  void readFeaturesAndSchemes() {
    // The map key picks the enum entry: Unknown keys are dropped even with a valid type id, and
    // the entry keyed CleanSpeakMediaFilter is read from type id CleanSpeakMedia. The comparison
    // relies on the features' type-only equals.
    var license = license("{\"features\":{\"FusionAuthCore\":{\"type\":\"FusionAuthCore\"},\"CleanSpeakMediaFilter\":{\"type\":\"CleanSpeakMedia\"},"
        + "\"Unknown\":{\"type\":\"FusionAuthCore\"}},\"schemes\":{\"Standard\":{\"type\":\"Standard\"},\"Unknown\":{\"type\":\"Standard\"}}}");
    assertEquals(Map.of(LicenseFeatureType.FusionAuthCore, new FusionAuthCoreFeature(), LicenseFeatureType.CleanSpeakMediaFilter, new CleanSpeakMediaFilterFeature()), license.features);
    assertEquals(Map.of(LicenseSchemeType.Standard, new StandardScheme()), license.schemes);

    // An array for features and a string for schemes give empty maps, not an error.
    var notObjects = license("{\"features\":[\"FusionAuthCore\"],\"schemes\":\"Standard\"}");
    assertTrue(notObjects.features.isEmpty());
    assertTrue(notObjects.schemes.isEmpty());

    // Unknown capabilities are dropped when the feature is built, so Bogus is not kept.
    var webAuthn = new FusionAuthWebAuthnFeature("RoamingAuthenticators", "Bogus");
    assertEquals(List.of("RoamingAuthenticators"), webAuthn.getCapabilities());
    assertFalse(webAuthn.hasCapability("Bogus"));
  }

  @Test
  void lookUpFromConfigurationFirst() {
    // Both injectors get the same local writes; only the configured one should answer from its
    // settings.
    var configured = injector("license", "configured-text", "license-id", "configured-id");
    var unconfigured = injector();
    for (var injector : List.of(configured, unconfigured)) {
      injector.getInstance(LicenseManager.class).updateLicenseText("local-text");
      injector.getInstance(LicenseMetaDataManager.class).update(new LicenseMetaData("local-id", Map.of("key", "value")));
    }

    assertEquals("configured-text", configured.getInstance(LicenseManager.class).lookupLicenseText());
    assertEquals("configured-id", configured.getInstance(LicenseMetaDataManager.class).lookup().id);
    assertEquals("local-text", unconfigured.getInstance(LicenseManager.class).lookupLicenseText());
    var local = unconfigured.getInstance(LicenseMetaDataManager.class).lookup();
    assertEquals("local-id", local.id);
    assertEquals(Map.of("key", "value"), local.data);

    // With neither a configured nor a local id, lookup gives null rather than metadata with a null
    // id.
    assertNull(injector().getInstance(LicenseMetaDataManager.class).lookup());
  }

  @Test
  void loadAndStoreLocally() {
    // Without a public key, a license text or an id alone is expected to load as success with no
    // container and no error.
    for (var injector : List.of(injector("license", LICENSE), injector("license-id", ID))) {
      assertEquals(new LicenseResult<ExampleLicense>(true, null, null), injector.getInstance(ExampleLocalLicenseSystem.class).load());
    }

    // With text, id and key set, the signature check runs and fails; the error starts with the
    // parse message and the encoded text, then shows the parsed object.
    var refused = injector("license", LICENSE, "license-id", ID, "license-public-key", publicKey).getInstance(ExampleLocalLicenseSystem.class).load();
    assertFalse(refused.success());
    assertNull(refused.container());
    assertTrue(refused.error().startsWith("Your license appears to be corrupt\nEncoded license: " + LICENSE + "\n"), refused.error());
    assertTrue(refused.error().contains("Parsed license object: {"), refused.error());

    var injector = injector();
    var local = injector.getInstance(ExampleLocalLicenseSystem.class);
    // store writes the container's last field through to the license manager, and storing null
    // clears it.
    local.store(new LicenseContainer<>(license("{}"), "encoded", "signature", "stored-text"));
    assertEquals("stored-text", injector.getInstance(LicenseManager.class).lookupLicenseText());
    local.store(null);
    assertNull(injector.getInstance(LicenseManager.class).lookupLicenseText());
  }

  @Test
  void talkToTheLicenseServer() throws Exception {
    // download sends GET and regenerate sends PUT to /api/license/ID; the server's 403 and its
    // body naming method and path both appear in the error text.
    var network = injector("license-server-url", url, "license-id", ID).getInstance(ExampleNetworkLicenseSystem.class);
    var download = network.download();
    var regenerate = network.regenerate();
    for (var result : List.of(download, regenerate)) {
      assertFalse(result.success());
      assertNull(result.container());
      assertTrue(result.error().contains("HTTP state: 403\n"), result.error());
    }
    assertTrue(download.error().contains("HTTP error body: Refused GET /api/license/" + ID + "\n"));
    assertTrue(regenerate.error().contains("HTTP error body: Refused PUT /api/license/" + ID + "\n"));
    assertFalse(network.disconnect());

    // Starting then stopping a server gives a port with nothing listening, for connection
    // failures.
    HttpServer stopped = LicenseServer.start(0);
    stopped.stop(0);
    String downURL = "http://localhost:" + stopped.getAddress().getPort() + "/api/license";
    // With no license-id there is no metadata, and all three calls succeed even though the server
    // is down.
    var noMetaData = injector("license-server-url", downURL).getInstance(ExampleNetworkLicenseSystem.class);
    assertEquals(new LicenseResult<ExampleLicense>(true, null, null), noMetaData.download());
    assertEquals(new LicenseResult<ExampleLicense>(true, null, null), noMetaData.regenerate());
    assertTrue(noMetaData.disconnect());

    // With an id set the request is attempted, and the refused connection shows in the error.
    var down = injector("license-server-url", downURL, "license-id", ID).getInstance(ExampleNetworkLicenseSystem.class).download();
    assertFalse(down.success());
    assertTrue(down.error().contains("Exception was: Connection refused"), down.error());
  }

  @Test
  void keepTheCurrentLicense() throws Exception {
    // Every setting is present, yet the text fails its signature and the server refuses, so the
    // provider never holds a container.
    var injector = injector("license", LICENSE, "license-id", ID, "license-public-key", publicKey, "license-server-url", url);
    // Taken before the provider exists, so its License Thread can be told apart from threads left
    // by other tests.
    var threadsBefore = Thread.getAllStackTraces().keySet();
    try (var provider = injector.getInstance(ExampleLicenseProvider.class)) {
      var reload = provider.reload();
      assertFalse(reload.success());
      assertTrue(reload.error().contains("HTTP error body: Refused GET"), reload.error());
      assertNull(provider.getLicenseContainer());
      assertFalse(provider.disconnect());
      assertNull(provider.getLicenseContainer());

      Thread licenseThread = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("License Thread") && !threadsBefore.contains(t)).findFirst().orElseThrow();
      // Closing here and joining with a 10 second limit checks that close stops the thread; the
      // try block then closes the provider a second time.
      provider.close();
      licenseThread.join(10_000);
      assertFalse(licenseThread.isAlive());
    }
  }

  @Test
  void wire() {
    // Only the server URL is set; the try closes the provider so its thread does not outlive the
    // test.
    var injector = injector("license-server-url", url);
    try (var provider = injector.getInstance(ExampleLicenseProvider.class)) {
      // Both keys resolve to one instance, through the @Singleton on the provider and the module's
      // linked binding.
      assertSame(provider, injector.getInstance(Key.get(new TypeLiteral<LicenseProvider<ExampleLicense>>() {})));
    }
  }

  @Test
  void expireAndDisable() {
    // Expiring yesterday or today is invalid, so validity needs an expiration after today;
    // disabling keeps it invalid.
    for (LocalDate expiration : List.of(LocalDate.now().minusDays(1), LocalDate.now())) {
      var license = license("{\"expiration\":\"" + expiration + "\"}");
      assertFalse(license.isValid());
      assertFalse(license.disable().isValid());
    }

    var license = license("{\"airGapped\":true,\"expiration\":\"2099-01-31\",\"features\":{\"FusionAuthCore\":{\"type\":\"FusionAuthCore\"}},\"schemes\":{\"Standard\":{\"type\":\"Standard\"}}}");
    var disabled = new LicenseContainer<>(license, "encoded", "signature", "text").disable();
    assertEquals(new LicenseContainer<>(license, "encoded", "signature", "text"), disabled);
    // Disabling keeps airGapped, expiration and schemes but empties features.
    assertTrue(disabled.license().airGapped);
    assertEquals(LocalDate.of(2099, 1, 31), disabled.license().expiration);
    assertTrue(disabled.license().features.isEmpty());
    assertEquals(license.schemes, disabled.license().schemes);
  }
}
