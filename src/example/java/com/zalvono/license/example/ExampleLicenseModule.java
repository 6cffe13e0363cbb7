/*
 * Supplies what the base license module asks for through its overridden hooks: the classes used as
 * key provider, license manager, metadata manager and server URL provider, and the local and
 * network reload intervals. bindTypedLicenseSingletons adds instances built from the given
 * properties and links the generic license interfaces for ExampleLicense to the example's concrete
 * singletons. The same Properties object is bound directly and wrapped in the configuration, so
 * every reader sees one set of settings.
 */
package com.zalvono.license.example;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;
import com.zalvono.configuration.ZalvonoConfiguration;
import com.zalvono.license.v3.LicenseKeyProvider;
import com.zalvono.license.v3.LicenseManager;
import com.zalvono.license.v3.LicenseMetaDataManager;
import com.zalvono.license.v3.LicenseProvider;
import com.zalvono.license.v3.guice.BaseLicenseModule;
import com.zalvono.license.v3.local.LocalLicenseSystem;
import com.zalvono.license.v3.network.NetworkLicenseSystem;
import com.zalvono.rest.ProxyInfoSupplier;

import java.time.Duration;
import java.util.Properties;

/**
 * Wires the example product's license classes. One set of properties feeds both the product's
 * configuration and the settings license-server-url and license-public-key.
 */
public class ExampleLicenseModule extends BaseLicenseModule {
  private final Properties properties;

  public ExampleLicenseModule(Properties properties) {
    this.properties = properties;
  }

  @Override
  protected void bindTypedLicenseSingletons() {
    // Bound as an instance so the key provider and LicenseServerURLProvider read the same object.
    bind(Properties.class).toInstance(properties);
    bind(ZalvonoConfiguration.class).toInstance(new ZalvonoConfiguration(properties));
    // No proxy: requests go directly to the license server.
    bind(ProxyInfoSupplier.class).toInstance(() -> null);
    // Lets injection points that ask for Class<ExampleLicense> receive the license type itself.
    bind(new TypeLiteral<Class<ExampleLicense>>() {}).toInstance(ExampleLicense.class);
    // These three links resolve to the @Singleton classes, so asking for the interface or the
    // class gives one instance; the wire test checks this for the provider.
    bind(new TypeLiteral<LocalLicenseSystem<ExampleLicense>>() {}).to(ExampleLocalLicenseSystem.class);
    bind(new TypeLiteral<NetworkLicenseSystem<ExampleLicense>>() {}).to(ExampleNetworkLicenseSystem.class);
    bind(new TypeLiteral<LicenseProvider<ExampleLicense>>() {}).to(ExampleLicenseProvider.class);
  }

  @Override
  protected Class<? extends LicenseKeyProvider> licenseKeyProviderType() {
    return ExampleLicenseKeyProvider.class;
  }

  @Override
  protected Duration licenseLocalReloadInterval() {
    // The provider takes this as its local reload interval: once a minute.
    return Duration.ofMinutes(1);
  }

  @Override
  protected Class<? extends LicenseManager> licenseManagerType() {
    return ExampleLicenseManager.class;
  }

  @Override
  protected Class<? extends LicenseMetaDataManager> licenseMetaDataManagerType() {
    return ExampleLicenseMetaDataManager.class;
  }

  @Override
  protected Duration licenseNetworkReloadInterval() {
    // The provider takes this as its network reload interval: once an hour.
    return Duration.ofHours(1);
  }

  @Override
  protected Class<? extends Provider<String>> licenseServerURLProviderType() {
    return LicenseServerURLProvider.class;
  }

  /**
   * Reads the license server URL from the setting license-server-url.
   */
  public static class LicenseServerURLProvider implements Provider<String> {
    private final Properties properties;

    @Inject
    public LicenseServerURLProvider(Properties properties) {
      this.properties = properties;
    }

    @Override
    public String get() {
      // Returns null when license-server-url is unset.
      return properties.getProperty("license-server-url");
    }
  }
}
