/*
 * Wraps the prize list that Gson reads from "prizeList" and carries it as a Parcelable.
 * writeToParcel writes the count and then each prize inline. Creator.createFromParcel reads that
 * count and rebuilds each prize with LookLookWewardPrize.CREATOR, so the two methods must stay in
 * step.
 */
package com.caltania.projectPCL.luckydraw.looklookgame.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.caltania.projectPCL.common.models.ResponseObject;

import java.util.ArrayList;

public final class LookLookWewardPrizes extends ResponseObject implements Parcelable {

    public static final Parcelable.Creator<LookLookWewardPrizes> CREATOR = new Creator();

    @SerializedName("prizeList")
    private ArrayList<LookLookWewardPrize> _lookLookWewardPrizes;

    /**
     * Starts with an empty list so that writeToParcel can iterate it right away.
     */
    public LookLookWewardPrizes() {
        this(new ArrayList<>());
    }

    public LookLookWewardPrizes(ArrayList<LookLookWewardPrize> _lookLookWewardPrizes) {
        super();
        this._lookLookWewardPrizes = _lookLookWewardPrizes;
    }

    public ArrayList<LookLookWewardPrize> get_lookLookWewardPrizes() {
        return _lookLookWewardPrizes;
    }

    public void set_lookLookWewardPrizes(ArrayList<LookLookWewardPrize> _lookLookWewardPrizes) {
        this._lookLookWewardPrizes = _lookLookWewardPrizes;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are visible to every
     * holder of this object.
     */
    public ArrayList<LookLookWewardPrize> getLookLookPrizes() {
        return _lookLookWewardPrizes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(_lookLookWewardPrizes.size());
        // Prizes are written inline with flags 0 and no class name, so reading must go through
        // LookLookWewardPrize.CREATOR and not readParcelable.
        for (LookLookWewardPrize prize : _lookLookWewardPrizes) {
            prize.writeToParcel(parcel, 0);
        }
    }

    public static final class Creator implements Parcelable.Creator<LookLookWewardPrizes> {

        @Override
        public LookLookWewardPrizes createFromParcel(Parcel parcel) {
            int size = parcel.readInt();
            ArrayList<LookLookWewardPrize> list = new ArrayList<>(size);
            // Counts down from the stored count; for example, a count of 3 reads three prizes in
            // the order they were written, and 0 gives an empty list.
            for (; size != 0; size--) {
                list.add(LookLookWewardPrize.CREATOR.createFromParcel(parcel));
            }
            return new LookLookWewardPrizes(list);
        }

        @Override
        public LookLookWewardPrizes[] newArray(int size) {
            return new LookLookWewardPrizes[size];
        }
    }

}
