package com.zalvono.license.v3.domain;

/**
 * This is the result object that gets returned by the license systems.
 */
public record LicenseResult<T extends BaseLicense<T>>(boolean success, LicenseContainer<T> container, String error) {
}
