/*
 * Holds one phase of a promotion: its prize description, spending figures, a transaction count,
 * date strings and a list of Tier entries. It converts to and from an Android Parcel so that
 * CustomerPromotion can carry a list of phases. writeToParcel and the Parcel constructor share a
 * single field order, and CREATOR rebuilds each element when CustomerPromotion reads its phase
 * list.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.creditcard.myrewards.models.Desc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Phase implements Parcelable {
    /**
     * The numeric fields default to BigDecimal.ZERO and the Booleans to false. A new Phase returns
     * non-null values until a setter or the Parcel stores null.
     */
    private BigDecimal promotionPhaseNo = BigDecimal.ZERO;
    private Boolean displayCurrentSpending = false;
    private BigDecimal phasePrizeId = BigDecimal.ZERO;
    private BigDecimal accumSpendingAmount = BigDecimal.ZERO;
    private Boolean currentPhase = false;
    /**
     * The count is kept as a string, defaulting to "", and is passed through writeString without
     * parsing.
     */
    private String accumTxnCount = "";
    private Desc prizeDesc = new Desc();
    private List<Tier> tiers = new ArrayList<>();
    private String txStartDateFixDate = "";
    private String txEndDateFixDate = "";

    public Phase() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The wire order differs from the order in which the fields are declared: prizeDesc and tiers
     * are written before currentPhase, and the constructor follows the same order. If only one
     * method were reordered, readValue for currentPhase would consume bytes written for another
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.promotionPhaseNo);
        dest.writeValue(this.displayCurrentSpending);
        dest.writeSerializable(this.phasePrizeId);
        dest.writeSerializable(this.accumSpendingAmount);
        dest.writeParcelable(this.prizeDesc, flags);
        // Each Tier is flattened without a class name, so the reader must name Tier.CREATOR. A
        // null list is written as -1 and read back as null.
        dest.writeTypedList(this.tiers);
        dest.writeValue(this.currentPhase);
        dest.writeString(this.accumTxnCount);
        dest.writeString(this.txStartDateFixDate);
        dest.writeString(this.txEndDateFixDate);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them and overwrites every default. A null
     * written for a field comes back as null.
     */
    protected Phase(Parcel in) {
        this.promotionPhaseNo = (BigDecimal) in.readSerializable();
        this.displayCurrentSpending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.phasePrizeId = (BigDecimal) in.readSerializable();
        this.accumSpendingAmount = (BigDecimal) in.readSerializable();
        this.prizeDesc = in.readParcelable(Desc.class.getClassLoader());
        this.tiers = in.createTypedArrayList(Tier.CREATOR);
        // currentPhase is read after tiers because that is where writeToParcel placed it.
        this.currentPhase = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.accumTxnCount = in.readString();
        this.txStartDateFixDate = in.readString();
        this.txEndDateFixDate = in.readString();
    }

    public BigDecimal getPromotionPhaseNo() {
        return promotionPhaseNo;
    }

    public void setPromotionPhaseNo(BigDecimal promotionPhaseNo) {
        this.promotionPhaseNo = promotionPhaseNo;
    }

    public Boolean getDisplayCurrentSpending() {
        return displayCurrentSpending;
    }

    public void setDisplayCurrentSpending(Boolean displayCurrentSpending) {
        this.displayCurrentSpending = displayCurrentSpending;
    }

    public BigDecimal getPhasePrizeId() {
        return phasePrizeId;
    }

    public void setPhasePrizeId(BigDecimal phasePrizeId) {
        this.phasePrizeId = phasePrizeId;
    }

    public BigDecimal getAccumSpendingAmount() {
        return accumSpendingAmount;
    }

    public void setAccumSpendingAmount(BigDecimal accumSpendingAmount) {
        this.accumSpendingAmount = accumSpendingAmount;
    }

    public Desc getPrizeDesc() {
        return prizeDesc;
    }

    public void setPrizeDesc(Desc prizeDesc) {
        this.prizeDesc = prizeDesc;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this phase.
     */
    public List<Tier> getTiers() {
        return tiers;
    }

    public void setTiers(List<Tier> tiers) {
        this.tiers = tiers;
    }

    public Boolean getCurrentPhase() {
        return currentPhase;
    }

    public void setCurrentPhase(Boolean currentPhase) {
        this.currentPhase = currentPhase;
    }

    public String getAccumTxnCount() {
        return accumTxnCount;
    }

    public void setAccumTxnCount(String accumTxnCount) {
        this.accumTxnCount = accumTxnCount;
    }

    public String getTxStartDateFixDate() {
        return txStartDateFixDate;
    }

    public void setTxStartDateFixDate(String txStartDateFixDate) {
        this.txStartDateFixDate = txStartDateFixDate;
    }

    public String getTxEndDateFixDate() {
        return txEndDateFixDate;
    }

    public void setTxEndDateFixDate(String txEndDateFixDate) {
        this.txEndDateFixDate = txEndDateFixDate;
    }

    /**
     * CustomerPromotion passes this CREATOR to createTypedArrayList to rebuild its phases.
     */
    public static final Parcelable.Creator<Phase> CREATOR = new Parcelable.Creator<Phase>() {
        @Override
        public Phase createFromParcel(Parcel source) {
            return new Phase(source);
        }

        @Override
        public Phase[] newArray(int size) {
            return new Phase[size];
        }
    };
}
