/*
 * Binds the base license provider to the example license, as one shared instance per injector.
 * Guice passes in the local and network systems and the two reload intervals the module supplies;
 * the provider runs a background thread that stops when it is closed.
 */
package com.zalvono.license.example;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.zalvono.license.v3.BaseLicenseProvider;
import com.zalvono.license.v3.guice.LicenseLocalReloadInterval;
import com.zalvono.license.v3.guice.LicenseNetworkReloadInterval;
import com.zalvono.license.v3.local.LocalLicenseSystem;
import com.zalvono.license.v3.network.NetworkLicenseSystem;

import java.time.Duration;

@Singleton
public class ExampleLicenseProvider extends BaseLicenseProvider<ExampleLicense> {
  @Inject
  public ExampleLicenseProvider(LocalLicenseSystem<ExampleLicense> localLicenseSystem, NetworkLicenseSystem<ExampleLicense> networkLicenseSystem,
                                @LicenseNetworkReloadInterval Duration networkReloadInterval, @LicenseLocalReloadInterval Duration localReloadInterval) {
    super(localLicenseSystem, networkLicenseSystem, networkReloadInterval, localReloadInterval);
  }
}
