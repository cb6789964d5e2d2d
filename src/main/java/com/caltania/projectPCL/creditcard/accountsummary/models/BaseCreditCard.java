/*
 * Holds the card data shared by card models (account and card numbers, product code, card-type
 * letter and names) and sends it through a Parcel after the BusinessObject fields. The CardType
 * and ProductCode enums map readable names to the short codes kept in the string fields, and
 * isVisa compares cardType against those codes. Fields start at zero or empty strings, but the
 * Parcel constructor replaces them with whatever was read, which may be null.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.BusinessObject;
import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;

public class BaseCreditCard extends BusinessObject implements Parcelable {

    /**
     * Each constant wraps a one-letter code that is compared with the cardType string; the enum
     * itself is not stored in any field.
     */
    public static enum CardType {

        Classic("C"), Plantium("P"), Diamond("D"), Signature("S");

        private String cardType;

        private CardType(String cardType) { this.cardType = cardType; }

        public String getCardType() {
            return cardType;
        }

    };

    /**
     * Two-letter codes for values of productCode; this class only declares them and does not
     * compare against them.
     */
    public static enum ProductCode {

        Wewa("WW"), EarnMore("EM"), StarTravel("CT"), PrimeVisa("DH");

        private String code;

        private ProductCode(String code) { this.code = code; }

        public String getCode() {
            return code;
        }
    }

    private BigDecimal accountNo = AppConstants.ZERO;
    private BigDecimal cardNo = AppConstants.ZERO;
    private String productCode = "";
    private String cardType = "";
    private String cardName = "";
    private String chtCardName = "";
    private String partialCardNo = "";

    public BaseCreditCard() {}

    /**
     * Called by CREATOR and by subclasses; super(in) reads the BusinessObject part first,
     * mirroring super.writeToParcel, and the fields then follow in write order.
     */
    protected BaseCreditCard(Parcel in) {
        super(in);
        this.accountNo = (BigDecimal) in.readSerializable();
        this.cardNo = (BigDecimal) in.readSerializable();
        this.productCode = in.readString();
        this.cardType = in.readString();
        this.cardName = in.readString();
        this.chtCardName = in.readString();
        this.partialCardNo = in.readString();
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

    public String getCardType() {
        return cardType;
    }

    public String getChtCardName() {
        return chtCardName;
    }

    public String getPartialCardNo() {
        return partialCardNo;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * True when cardType equals C, P or S, while D (Diamond) or any other code gives false; for
     * example, cardType "S" matches Signature on the third comparison.
     */
    public boolean isVisa(){
        return (cardType.equals(CardType.Classic.getCardType()) ||
                cardType.equals(CardType.Plantium.getCardType()) ||
                cardType.equals(CardType.Signature.getCardType()));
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

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChtCardName(String chtCardName) {
        this.chtCardName = chtCardName;
    }

    public void setPartialCardNo(String partialCardNo) {
        this.partialCardNo = partialCardNo;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so that super(in) in the reading constructor finds them at the
        // start of the Parcel.
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.accountNo);
        dest.writeSerializable(this.cardNo);
        dest.writeString(this.productCode);
        dest.writeString(this.cardType);
        dest.writeString(this.cardName);
        dest.writeString(this.chtCardName);
        dest.writeString(this.partialCardNo);
    }

    /**
     * Rebuilds a plain BaseCreditCard; a subclass needs its own CREATOR to come back as that
     * subclass.
     */
    public static final Parcelable.Creator<BaseCreditCard> CREATOR = new Parcelable.Creator<BaseCreditCard>() {
        @Override
        public BaseCreditCard createFromParcel(Parcel source) {
            return new BaseCreditCard(source);
        }

        @Override
        public BaseCreditCard[] newArray(int size) {
            return new BaseCreditCard[size];
        }
    };
}
