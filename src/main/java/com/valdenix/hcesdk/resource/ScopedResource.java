/*
 * Abstract Closeable, through CloseableBase, that declares no members of its own.
 */
package com.valdenix.hcesdk.resource;

public abstract class ScopedResource extends CloseableBase
{
}
