/*
 * Abstract base whose subclasses supply a Throwable through getThrowable.
 */
package com.valdenix.hcesdk.error;

public abstract class ThrowableSource
{
  protected ThrowableSource() {}
  
  protected abstract Throwable getThrowable();
}
