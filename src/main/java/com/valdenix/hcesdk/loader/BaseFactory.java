/*
 * Abstract class with no members, so subclasses gain no state or behavior.
 */
package com.valdenix.hcesdk.loader;

public abstract class BaseFactory {
}
