/*
 * Describes one daily location rule: an effective date, an everywhere indicator and a list of
 * location ids. It travels as a Parcelable, and the nested RoomConverters turns the id list into a
 * JSON string and back. writeToParcel writes the date, then the indicator, then the id list, and
 * Creator reads them back in that order. The EVERYWHERE_ constants name the two everywhereInd
 * values.
 */
package com.caltania.projectPCL.luckydraw.spotwin.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class RewardSpotDailyLocation implements Parcelable {
    public static final String EVERYWHERE_NO = "N";
    public static final String EVERYWHERE_YES = "Y";
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<RewardSpotDailyLocation> CREATOR = new Creator();

    private String effectiveDate;

    public final String getEffectiveDate() {
        return this.effectiveDate;
    }

    public final void setEffectiveDate(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.effectiveDate = value;
    }

    private String everywhereInd;

    public final String getEverywhereInd() {
        return this.everywhereInd;
    }

    public final void setEverywhereInd(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.everywhereInd = value;
    }

    private ArrayList<String> locationId;

    public final ArrayList<String> getLocationId() {
        return this.locationId;
    }

    public final void setLocationId(ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.locationId = arrayList;
    }

    /**
     * All three arguments must be non-null; each one is checked and throws otherwise.
     */
    public RewardSpotDailyLocation(String effectiveDate, String everywhereInd, ArrayList<String> locationId) {
        Intrinsics.checkNotNullParameter(effectiveDate, "effectiveDate");
        Intrinsics.checkNotNullParameter(everywhereInd, "everywhereInd");
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        this.effectiveDate = effectiveDate;
        this.everywhereInd = everywhereInd;
        this.locationId = locationId;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.effectiveDate);
        dest.writeString(this.everywhereInd);
        // The list is written as a size followed by its strings, which Creator reads back with
        // createStringArrayList.
        dest.writeStringList(this.locationId);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final class RoomConverters {
        /**
         * Parses a JSON array of strings into an ArrayList. Any exception gives a new empty list,
         * including the failed null check when Gson returns null for null or empty input.
         */
        public final ArrayList<String> fromJsonToLocation(String s) {
            try {
                Object o = new Gson().fromJson(s, new TypeToken<ArrayList<String>>() {
                }.getType());
                Intrinsics.checkNotNull(o);
                return (ArrayList) o;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }

        /**
         * A null or empty list becomes "" rather than "[]", and "" reads back through
         * fromJsonToLocation as an empty list. A list holding a and b becomes ["a","b"].
         */
        public final String locationsToJson(ArrayList<String> list) {
            if (list != null) {
                String s;
                if (list.size() > 0) {
                    s = new Gson().toJson(list, new TypeToken<List<? extends String>>() {
                    }.getType());
                } else {
                    s = "";
                }
                if (s != null) {
                    return s;
                }
            }
            return "";
        }
    }

    public static final class Creator implements Parcelable.Creator<RewardSpotDailyLocation> {
        @Override
        public RewardSpotDailyLocation createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the fields in writeToParcel's order. A null string or list read here makes the
            // constructor's checks throw.
            return new RewardSpotDailyLocation(parcel.readString(), parcel.readString(), parcel.createStringArrayList());
        }

        @Override
        public RewardSpotDailyLocation[] newArray(int i) {
            return new RewardSpotDailyLocation[i];
        }
    }

}
