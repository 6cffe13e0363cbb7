/*
 * Loads the stored license in three steps: it reads the configured license ID, then the stored
 * license text, then parses and signature-checks that text and requires the parsed ID to match. A
 * missing ID or missing text gives a successful result with a null container. Callers therefore
 * read a null container as no license, not as an error. `store` writes the container's original
 * text back through the license manager.
 */
package com.zalvono.license.v3.local;

import com.zalvono.license.v3.LicenseException;
import com.zalvono.license.v3.LicenseManager;
import com.zalvono.license.v3.LicenseMetaDataManager;
import com.zalvono.license.v3.LicenseParseException;
import com.zalvono.license.v3.domain.BaseLicense;
import com.zalvono.license.v3.domain.LicenseContainer;
import com.zalvono.license.v3.domain.LicenseMetaData;
import com.zalvono.license.v3.domain.LicenseResult;
import com.zalvono.license.v3.json.JSONLicenseParser;

/**
 * A license system that loads and validates the locally stored license. It also provides a method to store the
 * license locally (store method).
 */
public abstract class BaseLocalLicenseSystem<T extends BaseLicense<T>> implements LocalLicenseSystem<T> {
  private final LicenseMetaDataManager idManager;

  private final JSONLicenseParser<T> jsonLicenseParser;

  private final LicenseManager licenseManager;

  protected BaseLocalLicenseSystem(LicenseMetaDataManager idManager, LicenseManager licenseManager, JSONLicenseParser<T> jsonLicenseParser) {
    this.idManager = idManager;
    this.licenseManager = licenseManager;
    this.jsonLicenseParser = jsonLicenseParser;
  }

  @Override
  public LicenseResult<T> load() {
    LicenseMetaData licenseMetaData = idManager.lookup();
    if (licenseMetaData == null || licenseMetaData.id == null) {
      return new LicenseResult<>(true, null, null);
    }

    String text = licenseManager.lookupLicenseText();
    if (text == null) {
      return new LicenseResult<>(true, null, null);
    }

    try {
      LicenseContainer<T> licenseContainer = jsonLicenseParser.parse(text);

      // The comparison is exact and case-sensitive, so a correctly signed license with a different
      // ID is still rejected.
      if (!licenseContainer.license().id.equals(licenseMetaData.id)) {
        return new LicenseResult<>(false, null, "Your license file does not match the license ID from your configuration file.");
      }

      return new LicenseResult<>(true, licenseContainer, null);
    } catch (Throwable t) {
      if (t instanceof LicenseParseException e) {
        StringBuilder errorMessage = new StringBuilder()
            .append(e.getMessage()).append("\n")
            .append("Encoded license: ").append(text).append("\n");

        // Adds the parsed object only when the exception carries one.
        if (e.license != null) {
          errorMessage.append("\nParsed license object: ").append(e.license);
        }
        return new LicenseResult<>(false, null, errorMessage.toString());
      }

      return new LicenseResult<>(false, null, "Unable to parse your encoded license [" + text + "]. Exception was [" + t.getMessage() + "]");
    }
  }

  @Override
  public void store(LicenseContainer<T> licenseContainer) throws LicenseException {
    try {
      // A null container passes null through, and any exception from the manager is wrapped in a
      // LicenseException.
      licenseManager.updateLicenseText(licenseContainer != null ? licenseContainer.text() : null);
    } catch (Exception e) {
      throw new LicenseException("Unable to store the license locally", e);
    }
  }
}
