/*
 * Reports whether the implementation is expanded; ExpandableHelper casts it to View.
 */
package com.valdenix.hcesdk.expandable;

public interface Expandable {

    boolean isExpanded();

}
