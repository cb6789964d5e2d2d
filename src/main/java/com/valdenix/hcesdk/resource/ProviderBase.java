/*
 * Empty package-private abstract type accepted by DefaultResourceProvider's constructor.
 */
package com.valdenix.hcesdk.resource;

abstract class ProviderBase
{
}
