/*
 * Package-private ResourceProvider whose constructor ignores its ProviderBase argument.
 */
package com.valdenix.hcesdk.resource;

final class DefaultResourceProvider
  implements ResourceProvider
{
  DefaultResourceProvider(ProviderBase base) {}
}
