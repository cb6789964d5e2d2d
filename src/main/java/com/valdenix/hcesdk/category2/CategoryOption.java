/*
 * Immutable category code plus selected flag, parceled as a string and then an int.
 * AccountCategoryOptions writes it inline and reads it back through CREATOR, so the two writes and
 * the two reads must stay in step.
 */
package com.valdenix.hcesdk.category2;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.json.FieldAlias;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryOption implements Parcelable {
    /**
     * Must keep this name, because AccountCategoryOptions reads each option through this field
     * directly.
     */
    public static final Parcelable.Creator<CategoryOption> CREATOR = new CategoryOptionCreator();
    @FieldAlias("categoryCode")
    private String categoryCode;
    @FieldAlias("selected")
    private boolean selected;

    public CategoryOption(String categoryCode, boolean selected) {
        this.categoryCode = categoryCode;
        this.selected = selected;
    }

    public final String getCategoryCode() {
        return this.categoryCode;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.categoryCode);
        dest.writeInt(this.selected ? 1 : 0);
    }

    public static final class CategoryOptionCreator implements Parcelable.Creator {
        @Override
        public final CategoryOption createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Any nonzero int reads as true, so 1 restores true and 0 restores false; readString
            // runs first because arguments evaluate left to right.
            return new CategoryOption(parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public final CategoryOption[] newArray(int size) {
            return new CategoryOption[size];
        }
    }
}
