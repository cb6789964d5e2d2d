/*
 * Declares an empty abstract class with no members for subclasses to extend.
 */
package com.valdenix.hcesdk.constraint;

public abstract class ViewBase{
}
