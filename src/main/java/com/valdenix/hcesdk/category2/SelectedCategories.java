/*
 * Wraps a list of AccountCategorySelection entries, both for JSON under the selectedCategory alias
 * and for passing as a Parcelable. The parcel holds only a presence flag, a count and each
 * selection written inline. SelectedCategoriesCreator rebuilds the selections through
 * AccountCategorySelection.CREATOR. The setter can replace the list, and the mask constructor lets
 * callers leave it out.
 */
package com.valdenix.hcesdk.category2;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectedCategories implements Parcelable {
    public static final Parcelable.Creator<SelectedCategories> CREATOR = new SelectedCategoriesCreator();
    @com.valdenix.hcesdk.json.FieldAlias("selectedCategory")
    private ArrayList<AccountCategorySelection> selectedCategory;

    public SelectedCategories(ArrayList<AccountCategorySelection> selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public final ArrayList<AccountCategorySelection> getSelectedCategory() {
        // Returns the stored list itself, so changes made through it alter this object.
        return selectedCategory;
    }

    public final void setSelectedCategory(ArrayList<AccountCategorySelection> selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        ArrayList<AccountCategorySelection> selections = this.selectedCategory;
        // Null writes a lone 0, while an empty list writes 1 and then 0, which the reader turns
        // back into an empty list rather than null.
        if (selections == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(selections.size());
            Iterator<AccountCategorySelection> selectionIterator = selections.iterator();

            while(selectionIterator.hasNext()) {
                AccountCategorySelection selection = selectionIterator.next();
                selection.writeToParcel(dest, flags);
            }
        }

    }

    // Default-argument constructor: when bit 0 of mask is set, the list defaults to null.
    public SelectedCategories(ArrayList selectedCategory, int mask, DefaultConstructorMarker marker) {
        // Only bit 0 is tested: mask 1 or 3 gives null whatever list is passed, while mask 0 or 2
        // keeps the given list. The marker argument is ignored.
        this((mask & 1) != 0 ? null : selectedCategory);
    }

    public static final class SelectedCategoriesCreator implements Parcelable.Creator {
        @Override
        public final SelectedCategories createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList selections;
            if (parcel.readInt() == 0) {
                selections = null;
            } else {
                int selectionCount = parcel.readInt();
                selections = new ArrayList(selectionCount);

                for(int index = 0; index != selectionCount; ++index) {
                    selections.add(AccountCategorySelection.CREATOR.createFromParcel(parcel));
                }
            }

            return new SelectedCategories(selections);
        }

        @Override
        public final SelectedCategories[] newArray(int size) {
            return new SelectedCategories[size];
        }
    }
}
