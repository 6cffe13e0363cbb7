package com.zalvono.license.v3.json;

import com.google.inject.Inject;
import com.zalvono.license.v3.LicenseKeyProvider;
import com.zalvono.license.v3.LicenseParseException;
import com.zalvono.license.v3.domain.BaseLicense;
import com.zalvono.license.v3.domain.LicenseContainer;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class parses a self-contained license. A self-contained license is one that contains the data and the signature.
 * Base 64 decode the license, one blob is text and the other blob is the signature.
 */
public class JSONLicenseParser<T extends BaseLicense<T>> {
  private static final Logger logger = LoggerFactory.getLogger(JSONLicenseParser.class);

  private final LicenseKeyProvider licenseKeyProvider;

  private final Class<T> type;

  @Inject
  public JSONLicenseParser(LicenseKeyProvider licenseKeyProvider, Class<T> type) {
    this.licenseKeyProvider = licenseKeyProvider;
    this.type = type;
  }

  public LicenseContainer<T> parse(String licenseText) throws LicenseParseException {
    // The encoded text contains no '.' separators, so the rule of length - 1 should guarantee
    // that there are data (first part of string) and signature (second part of string)
    int delimiterIndex = licenseText.indexOf('.');
    // Rejects a missing '.' and a trailing '.', so both the data and the signature parts are
    // non-empty.
    if (delimiterIndex < 0 || delimiterIndex == licenseText.length() - 1) {
      throw new LicenseParseException("Invalid license", null, licenseText, null);
    }

    // Only the first '.' splits the text; any later dots stay in the signature part.
    String licenseEncoded = licenseText.substring(0, delimiterIndex);
    String signatureEncoded = licenseText.substring(delimiterIndex + 1);

    // Decode the license into a byte[] and deserialize it
    byte[] licenseJSON = Base64.getDecoder().decode(licenseEncoded);
    T license = Mapper.deserialize(type, licenseJSON);
    if (license == null) {
      throw new LicenseParseException("Invalid license", null, licenseText, null);
    }

    // The license is deserialized before verification, so a failed check can still report the
    // parsed object.
    verifySignature(licenseText, license, licenseEncoded, signatureEncoded);

    return new LicenseContainer<>(license, licenseEncoded, signatureEncoded, licenseText);
  }

  private void verifySignature(String licenseText, BaseLicense<T> license, String licenseEncoded, String signatureEncoded) throws LicenseParseException {
    // Decode the provided signature (ASN1)
    Base64.Decoder decoder = Base64.getDecoder();
    byte[] data = decoder.decode(licenseEncoded.getBytes(StandardCharsets.UTF_8));
    byte[] signature = decoder.decode(signatureEncoded);

    try {
      Signature verifier = Signature.getInstance("SHA512withECDSA");
      verifier.initVerify(licenseKeyProvider.getPublicKey());
      verifier.update(data);
      // The signature covers the decoded JSON bytes, not the Base64 text.
      if (!verifier.verify(signature)) {
        throw new LicenseParseException("Your license appears to be corrupt", null, licenseText, license);
      }
    } catch (Exception e) {
      if (e instanceof LicenseParseException) {
        throw (LicenseParseException) e;
      }

      throw new LicenseParseException("Unable to read your license", e, licenseText, license);
    }
  }
}
