/*
 * Runs the license flow once from the command line: it loads a properties file named by the first
 * argument, builds the injector from it, then prints a local load, a download and four results
 * from the provider.
 */
package com.zalvono.license.example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Reads the properties file args[0], wires the example product's license classes and prints what
 * each operation gives.
 */
public class Example {
  public static void main(String[] args) throws IOException {
    Properties properties = new Properties();
    // With no argument, args[0] throws ArrayIndexOutOfBoundsException before anything is wired.
    try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
      properties.load(reader);
    }

    Injector injector = Guice.createInjector(new ExampleLicenseModule(properties));
    System.out.println("Local load: " + injector.getInstance(ExampleLocalLicenseSystem.class).load());
    System.out.println("Download: " + injector.getInstance(ExampleNetworkLicenseSystem.class).download());
    // The provider is closed when this block ends, which stops the background thread it started.
    try (ExampleLicenseProvider provider = injector.getInstance(ExampleLicenseProvider.class)) {
      System.out.println("Container after start: " + provider.getLicenseContainer());
      System.out.println("Reload: " + provider.reload());
      System.out.println("Regenerate: " + provider.regenerate());
      System.out.println("Disconnect: " + provider.disconnect());
    }
  }
}
