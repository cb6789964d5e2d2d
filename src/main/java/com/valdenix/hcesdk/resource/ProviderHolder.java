/*
 * Holds the process-wide ResourceProvider, which starts as a DefaultResourceProvider. The field is
 * volatile, so a read from any thread sees the latest assignment.
 */
package com.valdenix.hcesdk.resource;

public abstract class ProviderHolder
{
  private static final ResourceProvider defaultProvider;
  private static volatile ResourceProvider provider;
  
  static
  {
    DefaultResourceProvider defaultResourceProvider = new DefaultResourceProvider(null);
    defaultProvider = defaultResourceProvider;
    provider = defaultResourceProvider;
  }
  
  public static ResourceProvider getProvider()
  {
    return provider;
  }
}
