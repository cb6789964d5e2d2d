/*
 * Parcelable type that exposes the items it carries as a collection of unspecified element type.
 */
package com.valdenix.hcesdk.parcel;

import android.os.Parcelable;

import java.util.Collection;

public interface ParcelableCollection extends Parcelable {

    Collection<?> getItems();
}
