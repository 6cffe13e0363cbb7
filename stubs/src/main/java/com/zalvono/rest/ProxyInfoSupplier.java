/*
 * Stand-in for the maker's outside REST client (com.zalvono.rest), which is not to be had here.
 */
package com.zalvono.rest;

import java.net.Proxy;
import java.util.function.Supplier;

/**
 * Supplies the proxy that requests go through; null means a direct connection.
 */
public interface ProxyInfoSupplier extends Supplier<Proxy> {
}
