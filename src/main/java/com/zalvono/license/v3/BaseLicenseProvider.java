/*
 * Keeps the current license container in a volatile field. A synchronous reload fills it at
 * construction, and two fixed-rate background tasks on one daemon thread refresh it afterwards.
 * reload prefers a valid locally stored license, otherwise downloads one and stores it locally if
 * it is valid; regenerate does the same through the network system. The local task adopts what the
 * local system loads and disables the container on failure. The network task stores and adopts
 * each successful download. close stops the tasks and waits up to a minute.
 */
package com.zalvono.license.v3;

import com.zalvono.license.v3.domain.BaseLicense;
import com.zalvono.license.v3.domain.LicenseContainer;
import com.zalvono.license.v3.domain.LicenseResult;
import com.zalvono.license.v3.local.LocalLicenseSystem;
import com.zalvono.license.v3.network.NetworkLicenseSystem;

import java.io.Closeable;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseLicenseProvider<T extends BaseLicense<T>> implements LicenseProvider<T>, Closeable {
  /**
   * With one worker thread, both reloaders run one after another and never overlap. The daemon
   * flag keeps the thread from holding the JVM open.
   */
  private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, r -> {
    Thread t = new Thread(r);
    t.setName("License Thread");
    t.setDaemon(true);
    return t;
  }, new ThreadPoolExecutor.AbortPolicy());

  private final LocalLicenseSystem<T> localLicenseSystem;

  private final NetworkLicenseSystem<T> networkLicenseSystem;

  /**
   * Volatile because the scheduler thread writes it while callers of getLicenseContainer read it.
   * Null means nothing is loaded or the license was disconnected.
   */
  private volatile LicenseContainer<T> container;

  protected BaseLicenseProvider(LocalLicenseSystem<T> localLicenseSystem, NetworkLicenseSystem<T> networkLicenseSystem, Duration networkReloadInterval, Duration localReloadInterval) {
    this.localLicenseSystem = localLicenseSystem;
    this.networkLicenseSystem = networkLicenseSystem;

    // reload runs before either task is scheduled. An unsuccessful result leaves container null
    // until a task sets it.
    reload();

    long localReloadIntervalMilliseconds = localReloadInterval.toMillis();
    // The initial delay equals the period, so a 5-minute interval gives the first local reload 5
    // minutes after construction and then one every 5 minutes.
    executor.scheduleAtFixedRate(new LocalReloader(localLicenseSystem), localReloadIntervalMilliseconds, localReloadIntervalMilliseconds, TimeUnit.MILLISECONDS);

    long networkReloadIntervalMilliseconds = networkReloadInterval.toMillis();
    executor.scheduleAtFixedRate(new NetworkReloader(localLicenseSystem, networkLicenseSystem), networkReloadIntervalMilliseconds, networkReloadIntervalMilliseconds, TimeUnit.MILLISECONDS);
  }

  @Override
  public void close() {
    executor.shutdown();

    try {
      executor.awaitTermination(1, TimeUnit.MINUTES);
    } catch (InterruptedException ignore) {
    }
  }

  @Override
  public boolean disconnect() {
    // Cleared before the network call, so the container is gone even if disconnect returns false.
    // A later scheduled reload may set it again.
    container = null;

    return networkLicenseSystem.disconnect();
  }

  @Override
  public LicenseContainer<T> getLicenseContainer() {
    return container;
  }

  @Override
  public LicenseResult<T> regenerate() {
    LicenseResult<T> result = networkLicenseSystem.regenerate();
    // Only a successful result holding a valid license replaces and persists the container.
    // Otherwise the current container is kept and the result is returned as is.
    if (result.success() && result.container() != null && result.container().license().isValid()) {
      container = result.container();
      localLicenseSystem.store(container);
      return result;
    } else {
      return result;
    }
  }

  @Override
  public LicenseResult<T> reload() {
    // Prefer the locally stored license when it is valid, otherwise download it.
    LicenseResult<T> result = localLicenseSystem.load();
    if (result.success() && result.container() != null && result.container().license().isValid()) {
      container = result.container();
      return result;
    }

    result = networkLicenseSystem.download();
    if (result.success() && result.container() != null && result.container().license().isValid()) {
      container = result.container();
      localLicenseSystem.store(container);
      return result;
    } else {
      return result;
    }
  }

  private class LocalReloader implements Runnable {
    private final LocalLicenseSystem<T> localLicenseSystem;

    private final Logger logger = LoggerFactory.getLogger(LocalReloader.class);

    public LocalReloader(LocalLicenseSystem<T> localLicenseSystem) {
      this.localLicenseSystem = localLicenseSystem;
    }

    @Override
    public void run() {
      try {
        LicenseResult<T> result = localLicenseSystem.load();
        // A failed load replaces the current container with container.disable() instead of
        // clearing it.
        if (!result.success()) {
          logger.error("Error reloading local license. Disabling license. Error was [{}]", result.error());
          if (container != null) {
            container = container.disable();
          }

          return;
        }

        // Unlike reload, this adopts the loaded container without an isValid check. A null
        // container leaves the current one in place.
        if (result.container() != null) {
          container = result.container();
        }
      } catch (Throwable t) {
        logger.error("Error reloading local license. Disabling license. See stack trace for error", t);
        if (container != null) {
          container = container.disable();
        }
      }
    }
  }

  private class NetworkReloader implements Runnable {
    private final LocalLicenseSystem<T> localLicenseSystem;

    private final Logger logger = LoggerFactory.getLogger(NetworkReloader.class);

    private final NetworkLicenseSystem<T> networkLicenseSystem;

    /**
     * Starts 25 hours back so that the first failure is logged at once. After that, failures are
     * logged at most once every 24 hours.
     */
    private ZonedDateTime lastErrorLog = ZonedDateTime.now().minusHours(25);

    public NetworkReloader(LocalLicenseSystem<T> localLicenseSystem, NetworkLicenseSystem<T> networkLicenseSystem) {
      this.localLicenseSystem = localLicenseSystem;
      this.networkLicenseSystem = networkLicenseSystem;
    }

    @Override
    public void run() {
      try {
        LicenseResult<T> result = networkLicenseSystem.download();
        if (!result.success()) {
          // Unsuccessful results are not logged while the current license is air-gapped. Thrown
          // errors below are still logged.
          boolean airGapped = container != null && container.license() != null && container.license().airGapped;
          if (!airGapped && lastErrorLog.isBefore(ZonedDateTime.now().minusHours(24))) {
            logger.error("Unable to contact " + networkLicenseSystem.url() + " for license details. Error message was [{}]", result.error());
            lastErrorLog = ZonedDateTime.now();
          }

          return;
        }

        // Stored and adopted without the validity check that reload applies.
        localLicenseSystem.store(result.container());
        container = result.container();
      } catch (Throwable t) {
        if (lastErrorLog.isBefore(ZonedDateTime.now().minusHours(24))) {
          logger.error("Unable to contact " + networkLicenseSystem.url() + " for license details. Error message is [" + t.getMessage() + "]", t);
          lastErrorLog = ZonedDateTime.now();
        }
      }
    }
  }
}
