/*
 * Describes one tier of a promotion: its tier number, spending target, prize, stock counts,
 * quantity limits and a target transaction count. Every BigDecimal field starts at zero and the
 * count starts at an empty string, so a newly built Tier holds no null until a setter passes one.
 * The Parcelable methods write the nine fields in one order, and the Parcel constructor reads them
 * back in that same order.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class Tier implements Parcelable {
    private BigDecimal promotionTierNo = BigDecimal.ZERO;
    private BigDecimal spendingTargetAmount = BigDecimal.ZERO;
    private BigDecimal tierPrizeId=BigDecimal.ZERO;
    private BigDecimal remainingStock=BigDecimal.ZERO;
    private BigDecimal totalStock=BigDecimal.ZERO;
    private BigDecimal minQuantity=BigDecimal.ZERO;
    private BigDecimal maxQuantity=BigDecimal.ZERO;
    private BigDecimal prizeValue=BigDecimal.ZERO;
    /**
     * Unlike the other quantities this count is a String, so it is parceled with writeString
     * rather than as a Serializable.
     */
    private String  targetTxnCount="";

    public Tier() {

    }

    public BigDecimal getMaxQuantity() {
        return maxQuantity;
    }


    public BigDecimal getMinQuantity() {
        return minQuantity;
    }

    public BigDecimal getPrizeValue() {
        return prizeValue;
    }

    public BigDecimal getPromotionTierNo() {
        return promotionTierNo;
    }


    public BigDecimal getRemainingStock() {
        return remainingStock;
    }

    public BigDecimal getSpendingTargetAmount() {
        return spendingTargetAmount;
    }


    public String getTargetTxnCount() {
        return targetTxnCount;
    }

    public BigDecimal getTierPrizeId() {
        return tierPrizeId;
    }

    public BigDecimal getTotalStock() {
        return totalStock;
    }


    public void setMaxQuantity(BigDecimal maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setMinQuantity(BigDecimal minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setPrizeValue(BigDecimal prizeValue) {
        this.prizeValue = prizeValue;
    }

    public void setPromotionTierNo(BigDecimal promotionTierNo) {
        this.promotionTierNo = promotionTierNo;
    }

    public void setRemainingStock(BigDecimal remainingStock) {
        this.remainingStock = remainingStock;
    }

    public void setSpendingTargetAmount(BigDecimal spendingTargetAmount) {
        this.spendingTargetAmount = spendingTargetAmount;
    }

    public void setTargetTxnCount(String targetTxnCount) {
        this.targetTxnCount = targetTxnCount;
    }

    public void setTierPrizeId(BigDecimal tierPrizeId) {
        this.tierPrizeId = tierPrizeId;
    }

    public void setTotalStock(BigDecimal totalStock) {
        this.totalStock = totalStock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each BigDecimal goes through Java serialization, which keeps both its unscaled value and
        // its scale; a null set through a setter is written as null and comes back as null.
        dest.writeSerializable(this.promotionTierNo);
        dest.writeSerializable(this.spendingTargetAmount);
        dest.writeSerializable(this.tierPrizeId);
        dest.writeSerializable(this.remainingStock);
        dest.writeSerializable(this.totalStock);
        dest.writeSerializable(this.minQuantity);
        dest.writeSerializable(this.maxQuantity);
        dest.writeSerializable(this.prizeValue);
        // Adding or reordering a field here needs the same change in the Parcel constructor, or
        // every later value is read into the wrong field or fails its cast.
        dest.writeString(this.targetTxnCount);
    }

    protected Tier(Parcel in) {
        // The field initializers run before this body, but each zero default is replaced by
        // whatever was written, including null; the cast throws ClassCastException if the stream
        // holds another type at this position.
        this.promotionTierNo = (BigDecimal) in.readSerializable();
        this.spendingTargetAmount = (BigDecimal) in.readSerializable();
        this.tierPrizeId = (BigDecimal) in.readSerializable();
        this.remainingStock = (BigDecimal) in.readSerializable();
        this.totalStock = (BigDecimal) in.readSerializable();
        this.minQuantity = (BigDecimal) in.readSerializable();
        this.maxQuantity = (BigDecimal) in.readSerializable();
        this.prizeValue = (BigDecimal) in.readSerializable();
        this.targetTxnCount = in.readString();
    }

    public static final Creator<Tier> CREATOR = new Creator<Tier>() {
        @Override
        public Tier createFromParcel(Parcel source) {
            return new Tier(source);
        }

        @Override
        public Tier[] newArray(int size) {
            return new Tier[size];
        }
    };
}
