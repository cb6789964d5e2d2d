/*
 * Pairs a drawing chance count with a list of LuckyDraw entries and parcels them, the count as a
 * tagged value and the list as typed LuckyDraw objects.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.reward;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawInfo implements Parcelable {
    /**
     * Boxed so it can be null; it defaults to 0, and writeValue and readValue carry a null across
     * the Parcel.
     */
    private Integer drawingChance = 0;
    private List<LuckyDraw> luckyDraw = new ArrayList<LuckyDraw>();


    public LuckyDrawInfo() {

    }

    public Integer getDrawingChance() {
        return drawingChance;
    }

    public List<LuckyDraw> getLuckyDraw() {
        return luckyDraw;
    }

    public void setDrawingChance(Integer drawingChance) {
        this.drawingChance = drawingChance;
    }

    public void setLuckyDraw(List<LuckyDraw> luckyDraw) {
        this.luckyDraw = luckyDraw;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.drawingChance);
        dest.writeTypedList(luckyDraw);
    }

    protected LuckyDrawInfo(Parcel in) {
        this.drawingChance = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds each entry through LuckyDraw.CREATOR; a null list was written as a negative
        // length and comes back as null.
        this.luckyDraw = in.createTypedArrayList(LuckyDraw.CREATOR);
    }

    public static final Creator<LuckyDrawInfo> CREATOR = new Creator<LuckyDrawInfo>() {
        @Override
        public LuckyDrawInfo createFromParcel(Parcel source) {
            return new LuckyDrawInfo(source);
        }

        @Override
        public LuckyDrawInfo[] newArray(int size) {
            return new LuckyDrawInfo[size];
        }
    };
}
