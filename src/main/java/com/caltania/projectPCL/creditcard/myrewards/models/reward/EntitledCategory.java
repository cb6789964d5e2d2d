/*
 * Groups a start date and an end date with a list of EntitledCategoryOptions. It parcels them by
 * writing the two date strings and then the list, whose elements write themselves through their
 * own writeToParcel and are rebuilt through EntitledCategoryOptions.CREATOR.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.reward;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EntitledCategory implements Parcelable {
    private String startDate;
    private String endDate;
    /**
     * Starts empty rather than null; the getter hands out this same list, so changes a caller
     * makes are seen here and are what gets parceled.
     */
    private List<EntitledCategoryOptions> entitledCategoryOptions = new ArrayList<>();


    public EntitledCategory() {

    }

    public String getEndDate() {
        return endDate;
    }

    public List<EntitledCategoryOptions> getEntitledCategoryOptions() {
        return entitledCategoryOptions;
    }

    public String getStartDate() {
        return startDate;
    }


    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEntitledCategoryOptions(List<EntitledCategoryOptions> entitledCategoryOptions) {
        this.entitledCategoryOptions = entitledCategoryOptions;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        // A null list is written as a negative length and comes back as null from
        // createTypedArrayList, while an empty list comes back as a new empty ArrayList.
        dest.writeTypedList(entitledCategoryOptions);
    }

    protected EntitledCategory(Parcel in) {
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.entitledCategoryOptions = in.createTypedArrayList(EntitledCategoryOptions.CREATOR);
    }

    public static final Creator<EntitledCategory> CREATOR = new Creator<EntitledCategory>() {
        @Override
        public EntitledCategory createFromParcel(Parcel source) {
            return new EntitledCategory(source);
        }

        @Override
        public EntitledCategory[] newArray(int size) {
            return new EntitledCategory[size];
        }
    };
}
