/*
 * Holds one lucky draw entry: an id, a token, a reward program name and a Desc for the related
 * transaction. It is parceled as three strings followed by the Desc, and LuckyDrawInfo rebuilds
 * lists of these entries through CREATOR.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.creditcard.myrewards.models.Desc;

public class LuckyDraw implements Parcelable {
    private String luckyDrawId;
    private String luckyDrawToken;
    private String rewardProgram;
    private Desc txnDetail;


    public LuckyDraw() {

    }

    public String getLuckyDrawId() {
        return luckyDrawId;
    }

    public String getLuckyDrawToken() {
        return luckyDrawToken;
    }

    public String getRewardProgram() {
        return rewardProgram;
    }

    public Desc getTxnDetail() {
        return txnDetail;
    }

    public void setLuckyDrawId(String luckyDrawId) {
        this.luckyDrawId = luckyDrawId;
    }

    public void setLuckyDrawToken(String luckyDrawToken) {
        this.luckyDrawToken = luckyDrawToken;
    }

    public void setRewardProgram(String rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    public void setTxnDetail(Desc txnDetail) {
        this.txnDetail = txnDetail;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.luckyDrawId);
        dest.writeString(this.luckyDrawToken);
        dest.writeString(this.rewardProgram);
        // writeParcelable records the class name of txnDetail before its contents and passes flags
        // on; a null txnDetail is written as null and read back as null.
        dest.writeParcelable(this.txnDetail, flags);
    }

    protected LuckyDraw(Parcel in) {
        this.luckyDrawId = in.readString();
        this.luckyDrawToken = in.readString();
        this.rewardProgram = in.readString();
        // Desc's class loader lets the Parcel find the class named in the stream; the three
        // strings must be read before it, in the order they were written.
        this.txnDetail = in.readParcelable(Desc.class.getClassLoader());
    }

    public static final Creator<LuckyDraw> CREATOR = new Creator<LuckyDraw>() {
        @Override
        public LuckyDraw createFromParcel(Parcel source) {
            return new LuckyDraw(source);
        }

        @Override
        public LuckyDraw[] newArray(int size) {
            return new LuckyDraw[size];
        }
    };
}
