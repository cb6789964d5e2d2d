/*
 * Abstract class declaring no members, so it adds nothing to subclasses.
 */
package com.valdenix.hcesdk.loader;

public abstract class BaseLoader {
}
