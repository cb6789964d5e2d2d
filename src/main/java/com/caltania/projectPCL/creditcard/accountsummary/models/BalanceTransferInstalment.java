/*
 * Extends the Instalment data with card details and a name-screening flag for a balance transfer,
 * and makes the combined object Parcelable. The parent's fields go into the Parcel first through
 * super.writeToParcel and come back first through super(in). This class's own fields then follow
 * in a fixed order. The account and card numbers default to AppConstants.ZERO and travel as
 * serialized BigDecimal values.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;

public class BalanceTransferInstalment extends Instalment implements Parcelable {

    private BigDecimal accountNo = AppConstants.ZERO;
    private BigDecimal cardNo = AppConstants.ZERO;
    private String productCode;
    private String cardType;
    private String cardScheme;
    private String cardName;
    private String chtCardName;
    private String partialCardNo;
    private String useCoupon;
    /**
     * A Boolean rather than a boolean, so it can be null as well as true or false; the Parcel code
     * keeps all three states.
     */
    private Boolean hitFiNamescreening = false;

    public BalanceTransferInstalment() {
    }

    public BigDecimal getAccountNo() {
        return accountNo;
    }

    public String getCardName() {
        return cardName;
    }

    public BigDecimal getCardNo() {
        return cardNo;
    }

    public String getCardScheme() {
        return cardScheme;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChtCardName() {
        return chtCardName;
    }

    public Boolean getHitFiNamescreening() {
        return hitFiNamescreening;
    }

    public String getPartialCardNo() {
        return partialCardNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getUseCoupon() {
        return useCoupon;
    }

    public void setAccountNo(BigDecimal accountNo) {
        this.accountNo = accountNo;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNo(BigDecimal cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardScheme(String cardScheme) {
        this.cardScheme = cardScheme;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChtCardName(String chtCardName) {
        this.chtCardName = chtCardName;
    }

    public void setHitFiNamescreening(Boolean hitFiNamescreening) {
        this.hitFiNamescreening = hitFiNamescreening;
    }

    public void setPartialCardNo(String partialCardNo) {
        this.partialCardNo = partialCardNo;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setUseCoupon(String useCoupon) {
        this.useCoupon = useCoupon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first so the parent's values sit at the start of the Parcel, matching
        // super(in) in the reading constructor.
        super.writeToParcel(dest, flags);
        // writeSerializable sends each BigDecimal as a serialized object, which the constructor
        // reads back with readSerializable and a cast.
        dest.writeSerializable(this.accountNo);
        dest.writeSerializable(this.cardNo);
        dest.writeString(this.productCode);
        dest.writeString(this.cardType);
        dest.writeString(this.cardScheme);
        dest.writeString(this.cardName);
        dest.writeString(this.chtCardName);
        dest.writeString(this.partialCardNo);
        dest.writeString(this.useCoupon);
        // Packs three states into one byte: null becomes 0, true becomes 1 and false becomes 2;
        // for example, the default false is written as 2.
        dest.writeByte(this.hitFiNamescreening == null ? (byte) 0 : this.hitFiNamescreening ? (byte) 1 : (byte) 2);
    }

    /**
     * Used by CREATOR; after super(in) has consumed the parent's part, it reads the fields in the
     * same order writeToParcel wrote them.
     */
    protected BalanceTransferInstalment(Parcel in) {
        super(in);
        this.accountNo = (BigDecimal) in.readSerializable();
        this.cardNo = (BigDecimal) in.readSerializable();
        this.productCode = in.readString();
        this.cardType = in.readString();
        this.cardScheme = in.readString();
        this.cardName = in.readString();
        this.chtCardName = in.readString();
        this.partialCardNo = in.readString();
        this.useCoupon = in.readString();
        byte tmpHitFiNamescreening = in.readByte();
        // Reverses that mapping: 0 gives null, 1 gives true, and 2 gives false because only 1
        // compares equal.
        this.hitFiNamescreening = tmpHitFiNamescreening == 0 ? null : tmpHitFiNamescreening == 1;
    }

    public static final Parcelable.Creator<BalanceTransferInstalment> CREATOR = new Parcelable.Creator<BalanceTransferInstalment>() {
        @Override
        public BalanceTransferInstalment createFromParcel(Parcel source) {
            return new BalanceTransferInstalment(source);
        }

        @Override
        public BalanceTransferInstalment[] newArray(int size) {
            return new BalanceTransferInstalment[size];
        }
    };
}
