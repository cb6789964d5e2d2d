/*
 * Abstract subclass of RangeBase that adds no members of its own.
 */
package com.valdenix.hcesdk.range;

public abstract class AbstractRange extends RangeBase {
}
