/*
 * Empty abstract type passed to NoopResource.getInstance, which ignores it.
 */
package com.valdenix.hcesdk.resource;

public abstract class ResourceScope {}
