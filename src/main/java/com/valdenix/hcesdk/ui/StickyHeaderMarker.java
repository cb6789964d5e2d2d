/*
 * A marker interface with no members, so implementing it only adds a type.
 */
package com.valdenix.hcesdk.ui;

public interface StickyHeaderMarker {
}
