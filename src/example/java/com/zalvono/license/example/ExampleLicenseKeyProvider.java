package com.zalvono.license.example;

import com.google.inject.Inject;
import com.zalvono.license.v3.LicenseKeyProvider;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Properties;

/**
 * Reads the license signer's public key (Base64 of its X.509 encoding, EC) from the setting
 * license-public-key. With none set there is no key, and every license is refused.
 */
public class ExampleLicenseKeyProvider implements LicenseKeyProvider {
  /**
   * Null when license-public-key is unset. The parser then answers every license with "Unable to
   * read your license".
   */
  private final PublicKey publicKey;

  @Inject
  public ExampleLicenseKeyProvider(Properties settings) throws GeneralSecurityException {
    String key = settings.getProperty("license-public-key");
    // Text that is not Base64 throws IllegalArgumentException, and a key that is not an X.509 EC
    // key throws InvalidKeySpecException. Either way the provider cannot be built.
    this.publicKey = key == null ? null : KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
  }

  /**
   * @return null: the signer's private key is not the product's.
   */
  @Override
  public PrivateKey getPrivateKey() {
    return null;
  }

  @Override
  public PublicKey getPublicKey() {
    return publicKey;
  }
}
