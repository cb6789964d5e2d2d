/*
 * Interface with no methods, implemented by DefaultResourceProvider.
 */
package com.valdenix.hcesdk.resource;

public abstract interface ResourceProvider {}
