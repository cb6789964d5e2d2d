/*
 * Abstract Parcelable base with no members of its own, so concrete subclasses must provide every
 * Parcelable method.
 */
package com.valdenix.hcesdk.parcel;

import android.os.Parcelable;

public abstract class ParcelableModel implements Parcelable {
}
