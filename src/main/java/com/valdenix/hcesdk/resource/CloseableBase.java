/*
 * Package-private abstract Closeable base with no members of its own.
 */
package com.valdenix.hcesdk.resource;

import java.io.Closeable;

abstract class CloseableBase implements Closeable
{
}
