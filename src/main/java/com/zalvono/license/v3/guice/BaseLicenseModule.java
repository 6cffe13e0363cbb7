/*
 * Binds the license services into Guice from choices each subclass makes: implementation classes,
 * two reload intervals and a server URL provider. bindTypedLicenseSingletons runs last, after the
 * shared bindings.
 */
package com.zalvono.license.v3.guice;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;
import com.zalvono.license.v3.LicenseKeyProvider;
import com.zalvono.license.v3.LicenseManager;
import com.zalvono.license.v3.LicenseMetaDataManager;

import java.time.Duration;

public abstract class BaseLicenseModule extends AbstractModule {
  protected abstract void bindTypedLicenseSingletons();

  @Override
  protected void configure() {
    // An eager singleton is built when the injector is created, so a key provider that fails in
    // its constructor makes injector creation fail.
    bind(LicenseKeyProvider.class).to(licenseKeyProviderType()).asEagerSingleton();
    bind(LicenseMetaDataManager.class).to(licenseMetaDataManagerType());
    bind(LicenseManager.class).to(licenseManagerType());

    // Each interval is read once, at configure time, and the annotation tells the two Duration
    // bindings apart.
    bind(Duration.class).annotatedWith(LicenseLocalReloadInterval.class).toInstance(licenseLocalReloadInterval());
    bind(Duration.class).annotatedWith(LicenseNetworkReloadInterval.class).toInstance(licenseNetworkReloadInterval());
    bind(String.class).annotatedWith(LicenseServerURL.class).toProvider(licenseServerURLProviderType());

    bindTypedLicenseSingletons();
  }

  protected abstract Class<? extends LicenseKeyProvider> licenseKeyProviderType();

  protected abstract Duration licenseLocalReloadInterval();

  protected abstract Class<? extends LicenseManager> licenseManagerType();

  protected abstract Class<? extends LicenseMetaDataManager> licenseMetaDataManagerType();

  protected abstract Duration licenseNetworkReloadInterval();

  protected abstract Class<? extends Provider<String>> licenseServerURLProviderType();
}
