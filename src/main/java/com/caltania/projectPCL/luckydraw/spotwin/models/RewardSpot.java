/*
 * Groups three location lists for a reward spot (all point locations, fixed point locations and
 * daily locations) and carries them as a Parcelable. Each list is written as its size followed by
 * each element's own parcel form. createFromParcel reads the three blocks back in the same order,
 * so the block order, and the field order inside each element type, must match on both sides. The
 * constructor and the setters keep the lists they are given, and the getters return those same
 * list objects.
 */
package com.caltania.projectPCL.luckydraw.spotwin.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class RewardSpot extends ResponseObject implements Parcelable {
    public static final Parcelable.Creator<RewardSpot> CREATOR = new Creator();


    public static final class Creator implements Parcelable.Creator<RewardSpot> {
        @Override
        public RewardSpot createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each block starts with its element count; a count of 0 yields an empty list.
            int allCount = parcel.readInt();
            ArrayList arrayList = new ArrayList(allCount);
            int dailyIndex = 0;
            for (int i3 = 0; i3 != allCount; i3++) {
                // Each element is read by its type's own Creator, which must consume exactly what
                // that type's writeToParcel wrote, or every later block is read out of alignment.
                arrayList.add(RewardSpotPointLocation.CREATOR.createFromParcel(parcel));
            }
            int fixedCount = parcel.readInt();
            ArrayList arrayList2 = new ArrayList(fixedCount);
            for (int i5 = 0; i5 != fixedCount; i5++) {
                arrayList2.add(RewardSpotPointLocation.CREATOR.createFromParcel(parcel));
            }
            int dailyCount = parcel.readInt();
            ArrayList arrayList3 = new ArrayList(dailyCount);
            // dailyIndex was set to 0 above and is used only by this third loop.
            while (dailyIndex != dailyCount) {
                // Daily elements are a different type and use RewardSpotDailyLocation's Creator.
                arrayList3.add(RewardSpotDailyLocation.CREATOR.createFromParcel(parcel));
                dailyIndex++;
            }
            // The argument order (all, fixed, daily) matches the order the blocks were written.
            return new RewardSpot(arrayList, arrayList2, arrayList3);
        }

        @Override
        public RewardSpot[] newArray(int i) {
            return new RewardSpot[i];
        }
    }

    public final ArrayList<RewardSpotPointLocation> getAllLocations() {
        return this.allLocations;
    }

    /**
     * Null is rejected, and the same holds for the other two setters.
     */
    public final void setAllLocations(ArrayList<RewardSpotPointLocation> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.allLocations = arrayList;
    }

    private ArrayList<RewardSpotPointLocation> allLocations;

    public final ArrayList<RewardSpotPointLocation> getFixedLocations() {
        return this.fixedLocations;
    }

    public final void setFixedLocations(ArrayList<RewardSpotPointLocation> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.fixedLocations = arrayList;
    }

    private ArrayList<RewardSpotPointLocation> fixedLocations;

    public final ArrayList<RewardSpotDailyLocation> getDailyLocations() {
        return this.dailyLocations;
    }

    public final void setDailyLocations(ArrayList<RewardSpotDailyLocation> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.dailyLocations = arrayList;
    }

    private ArrayList<RewardSpotDailyLocation> dailyLocations;

    /**
     * All three lists must be non-null and are kept as given.
     */
    public RewardSpot(ArrayList<RewardSpotPointLocation> allLocations, ArrayList<RewardSpotPointLocation> fixedLocations, ArrayList<RewardSpotDailyLocation> dailyLocations) {
        super();
        Intrinsics.checkNotNullParameter(allLocations, "allLocations");
        Intrinsics.checkNotNullParameter(fixedLocations, "fixedLocations");
        Intrinsics.checkNotNullParameter(dailyLocations, "dailyLocations");
        this.allLocations = allLocations;
        this.fixedLocations = fixedLocations;
        this.dailyLocations = dailyLocations;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        ArrayList<RewardSpotPointLocation> arrayList = this.allLocations;
        // The size goes first so the reader knows how many elements to read for this block.
        dest.writeInt(arrayList.size());
        Iterator<RewardSpotPointLocation> it = arrayList.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(dest, flags);
        }
        // Second block: fixed locations, in the same size-then-elements form.
        ArrayList<RewardSpotPointLocation> arrayList2 = this.fixedLocations;
        dest.writeInt(arrayList2.size());
        Iterator<RewardSpotPointLocation> it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            it2.next().writeToParcel(dest, flags);
        }
        // Third block: daily locations. Their element format comes from
        // RewardSpotDailyLocation.writeToParcel.
        ArrayList<RewardSpotDailyLocation> arrayList3 = this.dailyLocations;
        dest.writeInt(arrayList3.size());
        Iterator<RewardSpotDailyLocation> it3 = arrayList3.iterator();
        while (it3.hasNext()) {
            it3.next().writeToParcel(dest, flags);
        }
    }
}
