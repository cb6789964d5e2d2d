/*
 * Holds one daily offer: a rebate date, a category code, a prize id and an embedded Reward. It is
 * a mutable bean that can be passed between Android components through a Parcel. writeToParcel and
 * the Parcel constructor must handle the four fields in the same order, and the platform uses
 * CREATOR to rebuild instances.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.cms.models.Reward;

public class DailyOffer implements Parcelable {

    private String rebateDate;

    private String categoryCode;

    private String prizeId;

    private Reward reward;

    public DailyOffer() {

    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public String getRebateDate() {
        return rebateDate;
    }

    public Reward getReward() {
        return reward;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public void setRebateDate(String rebateDate) {
        this.rebateDate = rebateDate;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.rebateDate);
        dest.writeString(this.categoryCode);
        dest.writeString(this.prizeId);
        // The nested Reward must itself be Parcelable, and the flags are passed on unchanged so
        // the Reward is written in the same context as its parent.
        dest.writeParcelable(this.reward, flags);
    }
    protected DailyOffer(Parcel in){
        this.rebateDate = in.readString();
        this.categoryCode = in.readString();
        this.prizeId = in.readString();
        // Passing Reward's own class loader lets the platform resolve the nested object's concrete
        // class when it reads the Parcel.
        this.reward = in.readParcelable(Reward.class.getClassLoader());
    }
    public static final Parcelable.Creator<DailyOffer> CREATOR = new Parcelable.Creator<DailyOffer>(){
        public DailyOffer createFromParcel(Parcel source){
            return new DailyOffer(source);
        }
        public DailyOffer[] newArray(int size){
            return new DailyOffer[size];
        }
    };
    public int describeContents(){
        return 0;
    }
}
