/*
 * Records which option codes were picked for one account and program, and parcels them as two
 * strings followed by a string list. writeToParcel and AccountCategorySelectionCreator must keep
 * the same order. SelectedCategories writes a list of these inline.
 */
package com.valdenix.hcesdk.category2;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.json.FieldAlias;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AccountCategorySelection implements Parcelable {
    public static final Parcelable.Creator<AccountCategorySelection> CREATOR = new AccountCategorySelectionCreator();
    @FieldAlias("accountNo")
    private String accountNo;
    @FieldAlias("programCode")
    private String programCode;
    @FieldAlias("options")
    private List<String> options;

    public AccountCategorySelection(String accountNo, String programCode, List<String> options) {
        this.accountNo = accountNo;
        this.programCode = programCode;
        this.options = options;
    }

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final List<String> getOptions() {
        return this.options;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.accountNo);
        dest.writeString(this.programCode);
        // writeStringList encodes a null list differently from an empty one, and
        // createStringArrayList restores that null.
        dest.writeStringList(this.options);
    }

    public static final class AccountCategorySelectionCreator implements Parcelable.Creator {
        @Override
        public final AccountCategorySelection createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the first readString fills accountNo and
            // the second fills programCode, which matches the write order.
            return new AccountCategorySelection(parcel.readString(), parcel.readString(), parcel.createStringArrayList());
        }

        @Override
        public final AccountCategorySelection[] newArray(int size) {
            return new AccountCategorySelection[size];
        }
    }
}
