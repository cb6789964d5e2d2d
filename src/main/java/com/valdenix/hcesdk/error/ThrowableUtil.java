/*
 * Reads a ThrowableSource's protected throwable, which same-package access permits.
 */
package com.valdenix.hcesdk.error;

public abstract class ThrowableUtil
{
  public static Throwable extractThrowable(ThrowableSource source)
  {
    return source.getThrowable();
  }
}
