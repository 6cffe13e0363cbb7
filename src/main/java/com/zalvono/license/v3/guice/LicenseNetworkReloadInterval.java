/*
 * Binding annotation that selects the network reload interval Duration, and it may be placed on
 * parameters only.
 */
package com.zalvono.license.v3.guice;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface LicenseNetworkReloadInterval {
}
