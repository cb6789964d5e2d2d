/*
 * Closeable singleton whose close does nothing. getInstance ignores both arguments and always
 * returns the one shared instance built at class load.
 */
package com.valdenix.hcesdk.resource;

import java.io.Closeable;

public final class NoopResource
  implements Closeable
{
  private static final NoopResource instance;
  
  static
  {
    instance = new NoopResource(false, null);
  }
  
  private NoopResource(boolean flag, ScopedResource resource) {}
  
  @Override
public final void close() {}
  
  public static NoopResource getInstance(boolean flag, ResourceScope scope)
  {
    return instance;
  }
}
