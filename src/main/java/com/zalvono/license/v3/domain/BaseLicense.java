/*
 * Holds the fields that every license kind shares, with a fluent builder nested inside. The
 * self-typed generic parameters let `disable` and each builder setter return the concrete subtype.
 * Equality and hashing use all five fields, and validity depends only on the expiration date.
 */
package com.zalvono.license.v3.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zalvono.json.ToString;

import java.time.LocalDate;
import java.util.Objects;

/**
 * This is the base class for all licenses.
 */
public abstract class BaseLicense<T extends BaseLicense<T>> {

  public boolean airGapped;

  public String companyName;

  /**
   * A null expiration means the license never expires, as isValid shows.
   */
  public LocalDate expiration;

  public String id;

  public Long timestamp;

  /**
   * Leaves every field at its default: airGapped false and the rest null.
   */
  public BaseLicense() {
  }

  public BaseLicense(boolean airGapped, String companyName, LocalDate expiration, String id, Long timestamp) {
    this.airGapped = airGapped;
    this.companyName = companyName;
    this.expiration = expiration;
    this.id = id;
    this.timestamp = timestamp;
  }

  /**
   * @return This license with its features disabled.
   */
  public abstract T disable();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Any BaseLicense subtype passes this check, so only the five shared fields decide equality.
    if (!(o instanceof BaseLicense<?> that)) {
      return false;
    }
    return Objects.equals(companyName, that.companyName) &&
           Objects.equals(expiration, that.expiration) &&
           Objects.equals(id, that.id) &&
           Objects.equals(timestamp, that.timestamp) &&
           Objects.equals(airGapped, that.airGapped);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal licenses get equal hashes.
    return Objects.hash(companyName, expiration, id, timestamp, airGapped);
  }

  @JsonIgnore
  public boolean isValid() {
    // The check is strictly after today, using the system clock. A license that expires today is
    // already invalid, one that expires tomorrow is valid, and a null expiration never expires.
    return expiration == null || expiration.isAfter(LocalDate.now());
  }

  @Override
  public String toString() {
    return ToString.toString(this);
  }

  /**
   * A subclass builder passes itself as T, so each with* setter returns that subclass and chaining
   * can continue into its own setters.
   */
  public static class Builder<T extends Builder<T>> {
    public boolean airGapped;

    public String companyName;

    public LocalDate expiration;

    public String id;

    public Long timestamp;

    public T withAirGapped(boolean airGapped) {
      this.airGapped = airGapped;

      return self();
    }

    public T withCompanyName(String companyName) {
      this.companyName = companyName;

      return self();
    }

    public T withExpiration(LocalDate expiration) {
      this.expiration = expiration;

      return self();
    }

    public T withId(String id) {
      this.id = id;

      return self();
    }

    public T withTimestamp(Long timestamp) {
      this.timestamp = timestamp;

      return self();
    }

    /**
     * Copies all five fields of the given license: air-gapped, company name, expiration, id and
     * timestamp.
     */
    protected T fromLicense(BaseLicense<?> license) {
      // Copies the values as they are, nulls included, and overwrites anything set earlier on this
      // builder.
      return withId(license.id)
          .withCompanyName(license.companyName)
          .withTimestamp(license.timestamp)
          .withAirGapped(license.airGapped)
          .withExpiration(license.expiration)
          .self();
    }

    /**
     * The unchecked cast holds only when T is the builder's own concrete class.
     */
    @SuppressWarnings("unchecked")
    T self() {
      return (T) this;
    }
  }
}
