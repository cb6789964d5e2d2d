/*
 * Holds the category option and reward periods as four strings, together with a list of
 * per-account AccountCategoryOptions, as a ResponseObject mapped from JSON through FieldAlias
 * names. writeToParcel writes the four strings, then a presence flag, a count and each account
 * entry inline. PersonalCategoryOptionsCreator reads the same sequence and hands each entry to
 * AccountCategoryOptions.CREATOR. equals, hashCode and toString cover the same five fields.
 */
package com.valdenix.hcesdk.category2;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.valdenix.hcesdk.json.FieldAlias;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PersonalCategoryOptions extends ResponseObject implements Parcelable {
    public static final Parcelable.Creator<PersonalCategoryOptions> CREATOR = new PersonalCategoryOptionsCreator();
    /**
     * Kept as raw strings; this class does no parsing or format check on them.
     */
    @FieldAlias("categoryOptionStartDate")
    private String categoryOptionStartDate;
    @FieldAlias("categoryOptionEndDate")
    private String categoryOptionEndDate;
    @FieldAlias("categoryRewardStartDate")
    private String categoryRewardStartDate;
    @FieldAlias("categoryRewardEndDate")
    private String categoryRewardEndDate;
    @FieldAlias("categoryOptions")
    private List<AccountCategoryOptions> categoryOptions;

    public PersonalCategoryOptions(String categoryOptionStartDate, String categoryOptionEndDate, String categoryRewardStartDate, String categoryRewardEndDate, List<AccountCategoryOptions> categoryOptions) {
        this.categoryOptionStartDate = categoryOptionStartDate;
        this.categoryOptionEndDate = categoryOptionEndDate;
        this.categoryRewardStartDate = categoryRewardStartDate;
        this.categoryRewardEndDate = categoryRewardEndDate;
        this.categoryOptions = categoryOptions;
    }

    public final String getCategoryOptionStartDate() {
        return this.categoryOptionStartDate;
    }

    public final String getCategoryOptionEndDate() {
        return this.categoryOptionEndDate;
    }

    public final String getCategoryRewardStartDate() {
        return this.categoryRewardStartDate;
    }

    public final String getCategoryRewardEndDate() {
        return this.categoryRewardEndDate;
    }

    public final List<AccountCategoryOptions> getCategoryOptions() {
        return this.categoryOptions;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PersonalCategoryOptions)) {
            return false;
        }
        PersonalCategoryOptions other = (PersonalCategoryOptions) o;
        if (!Intrinsics.areEqual(this.categoryOptionStartDate, other.categoryOptionStartDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryOptionEndDate, other.categoryOptionEndDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryRewardStartDate, other.categoryRewardStartDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryRewardEndDate, other.categoryRewardEndDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryOptions, other.categoryOptions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String optionStartDate = this.categoryOptionStartDate;
        int result = (optionStartDate == null ? 0 : optionStartDate.hashCode()) * 31;
        String optionEndDate = this.categoryOptionEndDate;
        result = (result + (optionEndDate == null ? 0 : optionEndDate.hashCode())) * 31;
        String rewardStartDate = this.categoryRewardStartDate;
        result = (result + (rewardStartDate == null ? 0 : rewardStartDate.hashCode())) * 31;
        String rewardEndDate = this.categoryRewardEndDate;
        result = (result + (rewardEndDate == null ? 0 : rewardEndDate.hashCode())) * 31;
        List<AccountCategoryOptions> options = this.categoryOptions;
        return result + (options != null ? options.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so each AccountCategoryOptions entry appears in
        // Object's default form, since that class overrides no toString.
        return "PersonalCategoryOptions(categoryOptionStartDate=" + this.categoryOptionStartDate + ", categoryOptionEndDate=" + this.categoryOptionEndDate
                + ", categoryRewardStartDate=" + this.categoryRewardStartDate + ", categoryRewardEndDate=" + this.categoryRewardEndDate + ", categoryOptions=" + this.categoryOptions + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.categoryOptionStartDate);
        dest.writeString(this.categoryOptionEndDate);
        dest.writeString(this.categoryRewardStartDate);
        dest.writeString(this.categoryRewardEndDate);
        List<AccountCategoryOptions> options = this.categoryOptions;
        // The null marker 0 is written alone; a present list writes 1, then its size, then each
        // entry's fields back to back.
        if (options == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(options.size());
            Iterator<AccountCategoryOptions> optionIterator = options.iterator();

            while(optionIterator.hasNext()) {
                AccountCategoryOptions option = optionIterator.next();
                // Entries are written inline without a type tag, so the reader must already know
                // that they are AccountCategoryOptions.
                option.writeToParcel(dest, flags);
            }
        }

    }

    public static final class PersonalCategoryOptionsCreator implements Parcelable.Creator {
        @Override
        public final PersonalCategoryOptions createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String optionStartDate = parcel.readString();
            String optionEndDate = parcel.readString();
            String rewardStartDate = parcel.readString();
            String rewardEndDate = parcel.readString();
            ArrayList options;
            // Flag 0 restores null; otherwise the count drives that many nested reads, each using
            // up one AccountCategoryOptions layout. Any mismatch in a nested writer therefore
            // shifts every later read.
            if (parcel.readInt() == 0) {
                options = null;
            } else {
                int optionCount = parcel.readInt();
                options = new ArrayList(optionCount);

                for(int index = 0; index != optionCount; ++index) {
                    options.add(AccountCategoryOptions.CREATOR.createFromParcel(parcel));
                }
            }

            return new PersonalCategoryOptions(optionStartDate, optionEndDate, rewardStartDate, rewardEndDate, options);
        }

        @Override
        public final PersonalCategoryOptions[] newArray(int size) {
            return new PersonalCategoryOptions[size];
        }
    }
}
