/*
 * Declares an empty annotation with no elements, retained by the default class-file policy.
 */
package com.valdenix.hcesdk.annotations;

public @interface Marker {
}
