/*
 * Describes one reward program by its product code, card type, program code and English and
 * Chinese names, and parcels it for passing between Android components. getProgramNameLocalized
 * chooses the display name from the device language. writeToParcel and the Parcel constructor
 * share one five-string order.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.reward;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.analytics.LocaleUtils;

public class RewardProgram implements Parcelable {

    private String productCode;
    private String chtRewardProgramName;
    private String cardType;
    private String rewardProgramName;
    private String rewardProgram;

    //region GETTER & SETTER

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getChtRewardProgramName() {
        return chtRewardProgramName;
    }

    public void setChtRewardProgramName(String chtRewardProgramName) {
        this.chtRewardProgramName = chtRewardProgramName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getRewardProgramName() {
        return rewardProgramName;
    }

    public void setRewardProgramName(String rewardProgramName) {
        this.rewardProgramName = rewardProgramName;
    }

    public String getRewardProgram() {
        return rewardProgram;
    }

    public void setRewardProgram(String rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    //endregion

    public String getProgramNameLocalized(Context context) {
        // An empty string is the result whenever rewardProgramName is null, in any language, so
        // the Chinese name is returned only when the English one is also set.
        String programName = "";
        if(rewardProgramName!=null) {
            // Languages starting with "en" get rewardProgramName; any other gets
            // chtRewardProgramName, which can still be null even when the English name exists.
            programName = LocaleUtils.getLanguage(context).startsWith("en") ? getRewardProgramName() : getChtRewardProgramName();
        }
        return programName;
    }

    public RewardProgram() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor one for one, since strings are read
     * back by position only.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productCode);
        dest.writeString(this.chtRewardProgramName);
        dest.writeString(this.cardType);
        dest.writeString(this.rewardProgramName);
        dest.writeString(this.rewardProgram);
    }

    protected RewardProgram(Parcel in) {
        this.productCode = in.readString();
        this.chtRewardProgramName = in.readString();
        this.cardType = in.readString();
        this.rewardProgramName = in.readString();
        this.rewardProgram = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild instances from a Parcel
     * and to allocate typed arrays.
     */
    public static final Parcelable.Creator<RewardProgram> CREATOR = new Parcelable.Creator<RewardProgram>() {
        @Override
        public RewardProgram createFromParcel(Parcel source) {
            return new RewardProgram(source);
        }

        @Override
        public RewardProgram[] newArray(int size) {
            return new RewardProgram[size];
        }
    };
}
