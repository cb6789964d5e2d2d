/*
 * Holds one credit card's feature permissions as nullable Boolean flags, plus one BigDecimal day
 * count, and carries them between Android components as a Parcelable. Callers either build an
 * instance with the no-argument constructor and setters, or Android rebuilds one from a Parcel
 * through CREATOR and the protected constructor. writeToParcel and that constructor share one
 * fixed field order: 22 flags as single tri-state bytes, then six Boolean values through
 * writeValue and the day count through writeSerializable. Adding, removing or reordering a field
 * means changing both methods in step, or every later field is read from the wrong position.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * The flags are boxed Boolean rather than boolean, so each one can hold null as a third state
 * besides true and false, and both parcel encodings keep that null. Code that unboxes a getter's
 * result into a primitive boolean throws NullPointerException when the flag is null.
 */
public class CreditCardPermission implements Parcelable {

    /**
     * Every flag starts as false through its initializer, so a fresh instance allows nothing until
     * a setter or the parcel constructor changes it. The flags can still become null through a
     * setter or a parcel byte of 0.
     */
    private Boolean cliAllowed = false;
    private Boolean dacAllowed = false;
    private Boolean lineBurnAllowed = false ;
    private Boolean statementInstalmentAllowed = false;
    private Boolean changeOverseasAtmStatusAllowed = false;
    private Boolean rewardsAllowed = false;
    private Boolean missionAllowed = false;
    private Boolean cashAdvanceAllowed = false;
    private Boolean cashAdvanceOtherAccountAllowed = false;
    private Boolean cardActivationAllowed = false;
    private Boolean viewCardInfoAllowed = false;
    private Boolean barcode711Allowed = false;
    private Boolean upiQrPaymentAllowed = false;
    private Boolean upiCardBindingAllowed = false;
    private Boolean upiHcePaymentAllowed = false;
    private Boolean upiQrAtmAllowed = false;
    private Boolean upiQrPaymentEnabled = false;
    private Boolean upiQrAtmEnabled = false;
    private Boolean upiHceEnabled = false;
    private Boolean instantCliAllowed = false;
    private Boolean cardBtAllowed = false;
    private Boolean upiCardBindingActivationRequired = false;
    private Boolean cardLossAllowed = false;
    private Boolean cardTempBlockingAllowed = false;
    private Boolean cardUnblockingAllowed = false;
    /**
     * The day count starts at BigDecimal.ZERO, so a fresh instance reports 0 days from
     * getCardBlockingMaxDays. It is the only field in the class that is not a Boolean, and it is
     * the only one written with Java serialization.
     */
    private BigDecimal cardBlockingMaxDays = BigDecimal.ZERO;
    private Boolean cnpAllowed = false;
    private Boolean luckyDrawAllowed = false;
    private Boolean ctpAllowed = false;

    /**
     * Keeps every field initializer as it is: all flags false and the day count zero. Callers then
     * fill in the values they need through the setters.
     */
    public CreditCardPermission() {
    }

    // Nullable flags are stored as one byte each: 0 = null, 1 = true, 2 = false
    protected CreditCardPermission(Parcel in) {
        // Reads must follow writeToParcel one for one. The first 22 flags are single bytes, and
        // the last seven fields use writeValue and writeSerializable.
        byte tmpCliAllowed = in.readByte();
        // Worked values: byte 1 gives true; byte 2 fails the 0 test, then 2 == 1 gives false; byte
        // 0 gives null. Any byte other than 0 or 1 also decodes as false, so only 1 ever gives
        // true.
        cliAllowed = tmpCliAllowed == 0 ? null : tmpCliAllowed == 1;
        byte tmpDacAllowed = in.readByte();
        dacAllowed = tmpDacAllowed == 0 ? null : tmpDacAllowed == 1;
        byte tmpLineBurnAllowed = in.readByte();
        lineBurnAllowed = tmpLineBurnAllowed == 0 ? null : tmpLineBurnAllowed == 1;
        byte tmpStatementInstalmentAllowed = in.readByte();
        statementInstalmentAllowed = tmpStatementInstalmentAllowed == 0 ? null : tmpStatementInstalmentAllowed == 1;
        byte tmpChangeOverseasAtmStatusAllowed = in.readByte();
        changeOverseasAtmStatusAllowed = tmpChangeOverseasAtmStatusAllowed == 0 ? null : tmpChangeOverseasAtmStatusAllowed == 1;
        byte tmpRewardsAllowed = in.readByte();
        rewardsAllowed = tmpRewardsAllowed == 0 ? null : tmpRewardsAllowed == 1;
        byte tmpMissionAllowed = in.readByte();
        missionAllowed = tmpMissionAllowed == 0 ? null : tmpMissionAllowed == 1;
        byte tmpCashAdvanceAllowed = in.readByte();
        cashAdvanceAllowed = tmpCashAdvanceAllowed == 0 ? null : tmpCashAdvanceAllowed == 1;
        byte tmpCashAdvanceOtherAccountAllowed = in.readByte();
        cashAdvanceOtherAccountAllowed = tmpCashAdvanceOtherAccountAllowed == 0 ? null : tmpCashAdvanceOtherAccountAllowed == 1;
        byte tmpCardActivationAllowed = in.readByte();
        cardActivationAllowed = tmpCardActivationAllowed == 0 ? null : tmpCardActivationAllowed == 1;
        byte tmpViewCardInfoAllowed = in.readByte();
        viewCardInfoAllowed = tmpViewCardInfoAllowed == 0 ? null : tmpViewCardInfoAllowed == 1;
        byte tmpBarcode711Allowed = in.readByte();
        barcode711Allowed = tmpBarcode711Allowed == 0 ? null : tmpBarcode711Allowed == 1;
        byte tmpUpiQrPaymentAllowed = in.readByte();
        upiQrPaymentAllowed = tmpUpiQrPaymentAllowed == 0 ? null : tmpUpiQrPaymentAllowed == 1;
        byte tmpUpiCardBindingAllowed = in.readByte();
        upiCardBindingAllowed = tmpUpiCardBindingAllowed == 0 ? null : tmpUpiCardBindingAllowed == 1;
        byte tmpUpiHcePaymentAllowed = in.readByte();
        upiHcePaymentAllowed = tmpUpiHcePaymentAllowed == 0 ? null : tmpUpiHcePaymentAllowed == 1;
        byte tmpUpiQrAtmAllowed = in.readByte();
        upiQrAtmAllowed = tmpUpiQrAtmAllowed == 0 ? null : tmpUpiQrAtmAllowed == 1;
        byte tmpUpiQrPaymentEnabled = in.readByte();
        upiQrPaymentEnabled = tmpUpiQrPaymentEnabled == 0 ? null : tmpUpiQrPaymentEnabled == 1;
        byte tmpUpiQrAtmEnabled = in.readByte();
        upiQrAtmEnabled = tmpUpiQrAtmEnabled == 0 ? null : tmpUpiQrAtmEnabled == 1;
        byte tmpUpiHceEnabled = in.readByte();
        upiHceEnabled = tmpUpiHceEnabled == 0 ? null : tmpUpiHceEnabled == 1;
        byte tmpInstantCliAllowed = in.readByte();
        instantCliAllowed = tmpInstantCliAllowed == 0 ? null : tmpInstantCliAllowed == 1;
        byte tmpCardBtAllowed = in.readByte();
        cardBtAllowed = tmpCardBtAllowed == 0 ? null : tmpCardBtAllowed == 1;
        byte tmpUpiCardBindingActivationRequired = in.readByte();
        upiCardBindingActivationRequired = tmpUpiCardBindingActivationRequired == 0 ? null : tmpUpiCardBindingActivationRequired == 1;
        // From here the pattern changes: readValue first reads the type tag that writeValue
        // stored, then the value, so a null written by writeToParcel comes back as null. Boolean's
        // class loader is passed for resolving that value.
        cardLossAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cardTempBlockingAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cardUnblockingAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Sits between cardUnblockingAllowed and cnpAllowed, matching its place in writeToParcel.
        // readSerializable rebuilds the BigDecimal through Java serialization, and a null that was
        // written with writeSerializable reads back as null.
        cardBlockingMaxDays = (BigDecimal) in.readSerializable();
        cnpAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        luckyDrawAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ctpAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name when it unparcels the class, so
     * the field must stay public, static and named CREATOR. createFromParcel hands all the reading
     * to the protected constructor.
     */
    public static final Creator<CreditCardPermission> CREATOR = new Creator<CreditCardPermission>() {
        @Override
        public CreditCardPermission createFromParcel(Parcel in) {
            // Reads from the parcel's current position, so the reader must be placed where
            // writeToParcel began writing.
            return new CreditCardPermission(in);
        }

        @Override
        public CreditCardPermission[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the caller fills it in.
            return new CreditCardPermission[size];
        }
    };

    /**
     * Each Boolean getter returns the stored object as it is, so the result may be true, false or
     * null, depending on the setters called and the parcel that was read.
     */
    public Boolean getBarcode711Allowed() {
        return barcode711Allowed;
    }

    public Boolean getCardActivationAllowed() {
        return cardActivationAllowed;
    }

    /**
     * intValue drops any fraction, so a stored 7.9 returns 7, and a stored 0 returns 0. Unlike the
     * Boolean getters, this one returns a primitive int rather than the stored object.
     */
    public int getCardBlockingMaxDays() {
        return cardBlockingMaxDays.intValue();
    }

    public Boolean getCardBtAllowed() {
        return cardBtAllowed;
    }

    public Boolean getCardLossAllowed() {
        return cardLossAllowed;
    }

    public Boolean getCardTempBlockingAllowed() {
        return cardTempBlockingAllowed;
    }

    public Boolean getCardUnblockingAllowed() {
        return cardUnblockingAllowed;
    }

    public Boolean getCashAdvanceAllowed() {
        return cashAdvanceAllowed;
    }

    public Boolean getCashAdvanceOtherAccountAllowed() {
        return cashAdvanceOtherAccountAllowed;
    }

    public Boolean getChangeOverseasAtmStatusAllowed() {
        return changeOverseasAtmStatusAllowed;
    }

    public Boolean getCliAllowed() {
        return cliAllowed;
    }

    public Boolean getCtpAllowed() {
        return ctpAllowed;
    }

    public Boolean getCnpAllowed() {
        return cnpAllowed;
    }

    public Boolean getDacAllowed() {
        return dacAllowed;
    }

    public Boolean getInstantCliAllowed() {
        return instantCliAllowed;
    }

    public Boolean getLineBurnAllowed() {
        return lineBurnAllowed;
    }

    public Boolean getLuckyDrawAllowed() {
        return luckyDrawAllowed;
    }

    public Boolean getMissionAllowed() {
        return missionAllowed;
    }

    public Boolean getRewardsAllowed() {
        return rewardsAllowed;
    }

    public Boolean getStatementInstalmentAllowed() {
        return statementInstalmentAllowed;
    }

    public Boolean getUpiCardBindingActivationRequired() {
        return upiCardBindingActivationRequired;
    }

    public Boolean getUpiCardBindingAllowed() {
        return upiCardBindingAllowed;
    }

    public Boolean getUpiHceEnabled() {
        return upiHceEnabled;
    }

    public Boolean getUpiHcePaymentAllowed() {
        return upiHcePaymentAllowed;
    }

    public Boolean getUpiQrAtmAllowed() {
        return upiQrAtmAllowed;
    }

    public Boolean getUpiQrAtmEnabled() {
        return upiQrAtmEnabled;
    }

    public Boolean getUpiQrPaymentAllowed() {
        return upiQrPaymentAllowed;
    }

    public Boolean getUpiQrPaymentEnabled() {
        return upiQrPaymentEnabled;
    }

    public Boolean getViewCardInfoAllowed() {
        return viewCardInfoAllowed;
    }


    /**
     * Each Boolean setter stores its argument unchanged, null included. writeToParcel later
     * encodes that null as byte 0 for the first 22 flags and as a null value for the writeValue
     * fields.
     */
    public void setBarcode711Allowed(Boolean barcode711Allowed) {
        this.barcode711Allowed = barcode711Allowed;
    }

    public void setCardActivationAllowed(Boolean cardActivationAllowed) {
        this.cardActivationAllowed = cardActivationAllowed;
    }

    /**
     * Takes any BigDecimal unchanged, with no check of scale or range. The getter later cuts it to
     * an int with intValue, so a fraction set here is not seen through getCardBlockingMaxDays.
     */
    public void setCardBlockingMaxDays(BigDecimal cardBlockingMaxDays) {
        this.cardBlockingMaxDays = cardBlockingMaxDays;
    }

    public void setCardBtAllowed(Boolean cardBtAllowed) {
        this.cardBtAllowed = cardBtAllowed;
    }

    public void setCardLossAllowed(Boolean cardLossAllowed) {
        this.cardLossAllowed = cardLossAllowed;
    }

    public void setCardTempBlockingAllowed(Boolean cardTempBlockingAllowed) {
        this.cardTempBlockingAllowed = cardTempBlockingAllowed;
    }

    public void setCardUnblockingAllowed(Boolean cardUnblockingAllowed) {
        this.cardUnblockingAllowed = cardUnblockingAllowed;
    }

    public void setCashAdvanceAllowed(Boolean cashAdvanceAllowed) {
        this.cashAdvanceAllowed = cashAdvanceAllowed;
    }

    public void setCashAdvanceOtherAccountAllowed(Boolean cashAdvanceOtherAccountAllowed) {
        this.cashAdvanceOtherAccountAllowed = cashAdvanceOtherAccountAllowed;
    }

    public void setChangeOverseasAtmStatusAllowed(Boolean changeOverseasAtmStatusAllowed) {
        this.changeOverseasAtmStatusAllowed = changeOverseasAtmStatusAllowed;
    }

    public void setCliAllowed(Boolean cliAllowed) {
        this.cliAllowed = cliAllowed;
    }

    public void setCnpAllowed(Boolean cnpAllowed) {
        this.cnpAllowed = cnpAllowed;
    }

    public void setDacAllowed(Boolean dacAllowed) {
        this.dacAllowed = dacAllowed;
    }

    public void setInstantCliAllowed(Boolean instantCliAllowed) {
        this.instantCliAllowed = instantCliAllowed;
    }

    public void setLineBurnAllowed(Boolean lineBurnAllowed) {
        this.lineBurnAllowed = lineBurnAllowed;
    }

    public void setLuckyDrawAllowed(Boolean luckyDrawAllowed) {
        this.luckyDrawAllowed = luckyDrawAllowed;
    }

    public void setMissionAllowed(Boolean missionAllowed) {
        this.missionAllowed = missionAllowed;
    }

    public void setRewardsAllowed(Boolean rewardsAllowed) {
        this.rewardsAllowed = rewardsAllowed;
    }

    public void setStatementInstalmentAllowed(Boolean statementInstalmentAllowed) {
        this.statementInstalmentAllowed = statementInstalmentAllowed;
    }

    public void setUpiCardBindingActivationRequired(Boolean upiCardBindingActivationRequired) {
        this.upiCardBindingActivationRequired = upiCardBindingActivationRequired;
    }

    public void setUpiCardBindingAllowed(Boolean upiCardBindingAllowed) {
        this.upiCardBindingAllowed = upiCardBindingAllowed;
    }

    public void setUpiHceEnabled(Boolean upiHceEnabled) {
        this.upiHceEnabled = upiHceEnabled;
    }

    public void setUpiHcePaymentAllowed(Boolean upiHcePaymentAllowed) {
        this.upiHcePaymentAllowed = upiHcePaymentAllowed;
    }

    public void setUpiQrAtmAllowed(Boolean upiQrAtmAllowed) {
        this.upiQrAtmAllowed = upiQrAtmAllowed;
    }

    public void setUpiQrAtmEnabled(Boolean upiQrAtmEnabled) {
        this.upiQrAtmEnabled = upiQrAtmEnabled;
    }

    public void setUpiQrPaymentAllowed(Boolean upiQrPaymentAllowed) {
        this.upiQrPaymentAllowed = upiQrPaymentAllowed;
    }

    public void setUpiQrPaymentEnabled(Boolean upiQrPaymentEnabled) {
        this.upiQrPaymentEnabled = upiQrPaymentEnabled;
    }

    public void setViewCardInfoAllowed(Boolean viewCardInfoAllowed) {
        this.viewCardInfoAllowed = viewCardInfoAllowed;
    }


    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only bytes, boxed values and one serializable,
        // and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The null test comes first so that a null flag is never unboxed by the inner ternary.
        // Worked values: true writes 1, false writes 2, null writes 0, which is what the
        // constructor expects to decode.
        parcel.writeByte((byte) (cliAllowed == null ? 0 : cliAllowed ? 1 : 2));
        parcel.writeByte((byte) (dacAllowed == null ? 0 : dacAllowed ? 1 : 2));
        parcel.writeByte((byte) (lineBurnAllowed == null ? 0 : lineBurnAllowed ? 1 : 2));
        parcel.writeByte((byte) (statementInstalmentAllowed == null ? 0 : statementInstalmentAllowed ? 1 : 2));
        parcel.writeByte((byte) (changeOverseasAtmStatusAllowed == null ? 0 : changeOverseasAtmStatusAllowed ? 1 : 2));
        parcel.writeByte((byte) (rewardsAllowed == null ? 0 : rewardsAllowed ? 1 : 2));
        parcel.writeByte((byte) (missionAllowed == null ? 0 : missionAllowed ? 1 : 2));
        parcel.writeByte((byte) (cashAdvanceAllowed == null ? 0 : cashAdvanceAllowed ? 1 : 2));
        parcel.writeByte((byte) (cashAdvanceOtherAccountAllowed == null ? 0 : cashAdvanceOtherAccountAllowed ? 1 : 2));
        parcel.writeByte((byte) (cardActivationAllowed == null ? 0 : cardActivationAllowed ? 1 : 2));
        parcel.writeByte((byte) (viewCardInfoAllowed == null ? 0 : viewCardInfoAllowed ? 1 : 2));
        parcel.writeByte((byte) (barcode711Allowed == null ? 0 : barcode711Allowed ? 1 : 2));
        parcel.writeByte((byte) (upiQrPaymentAllowed == null ? 0 : upiQrPaymentAllowed ? 1 : 2));
        parcel.writeByte((byte) (upiCardBindingAllowed == null ? 0 : upiCardBindingAllowed ? 1 : 2));
        parcel.writeByte((byte) (upiHcePaymentAllowed == null ? 0 : upiHcePaymentAllowed ? 1 : 2));
        parcel.writeByte((byte) (upiQrAtmAllowed == null ? 0 : upiQrAtmAllowed ? 1 : 2));
        parcel.writeByte((byte) (upiQrPaymentEnabled == null ? 0 : upiQrPaymentEnabled ? 1 : 2));
        parcel.writeByte((byte) (upiQrAtmEnabled == null ? 0 : upiQrAtmEnabled ? 1 : 2));
        parcel.writeByte((byte) (upiHceEnabled == null ? 0 : upiHceEnabled ? 1 : 2));
        parcel.writeByte((byte) (instantCliAllowed == null ? 0 : instantCliAllowed ? 1 : 2));
        parcel.writeByte((byte) (cardBtAllowed == null ? 0 : cardBtAllowed ? 1 : 2));
        // This is the last of the 22 single-byte flags. The constructor reads exactly 22 bytes
        // before it switches to readValue, so a flag added to this byte block needs a matching
        // readByte line there.
        parcel.writeByte((byte) (upiCardBindingActivationRequired == null ? 0 : upiCardBindingActivationRequired ? 1 : 2));
        // These fields use writeValue, which stores a type tag before each value and takes more
        // space than one byte. The constructor reads them with readValue, so changing the encoding
        // on one side only breaks the read on the other.
        parcel.writeValue(cardLossAllowed);
        parcel.writeValue(cardTempBlockingAllowed);
        parcel.writeValue(cardUnblockingAllowed);
        // Written between cardUnblockingAllowed and cnpAllowed. Moving it breaks the read order in
        // the constructor, which calls readSerializable at that same position.
        parcel.writeSerializable(cardBlockingMaxDays);
        parcel.writeValue(cnpAllowed);
        parcel.writeValue(luckyDrawAllowed);
        // ctpAllowed is written last and read last by the constructor. Any new field appended
        // after it must also be read after ctpAllowed.
        parcel.writeValue(ctpAllowed);
    }
}
