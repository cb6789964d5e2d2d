/*
 * Holds a customer's credit-card summary (person, card list, contact details, two nullable Boolean
 * flags and a reward whitelist string) and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: person,
 * cards, contact info, the two flags, then the string. The mi...Enabled methods scan the card list
 * for a feature permission, and any exception during a scan gives false or a partial answer.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.caltania.projectPCL.common.models.BasePerson;
import com.caltania.projectPCL.common.models.ResponseObject;

import java.util.ArrayList;
import java.util.List;

public class PersonalCreditCards extends ResponseObject implements Parcelable {
    private BasePerson basePerson = new BasePerson();
    private List<CreditCard> creditCards = new ArrayList<>();
    private ContactInfo contactInfo = new ContactInfo();
    private Boolean paymentPinInd = false;
    private Boolean estatementOptionAllowed = false;
    private String rewardWhitelistInd = "";


    /**
     * Reads the fields back in write order; changing one side without the other misreads every
     * later field.
     */
    protected PersonalCreditCards(Parcel in) {
        basePerson = in.readParcelable(BasePerson.class.getClassLoader());
        creditCards = in.createTypedArrayList(CreditCard.CREATOR);
        contactInfo = in.readParcelable(ContactInfo.class.getClassLoader());
        byte tmpPaymentPinInd = in.readByte();
        // Byte 0 restores null, 1 restores true, and any other value, such as the 2 written for
        // false, restores false.
        paymentPinInd = tmpPaymentPinInd == 0 ? null : tmpPaymentPinInd == 1;
        byte tmpEstatementOptionAllowed = in.readByte();
        estatementOptionAllowed = tmpEstatementOptionAllowed == 0 ? null : tmpEstatementOptionAllowed == 1;
        rewardWhitelistInd = in.readString();
    }

    public static final Creator<PersonalCreditCards> CREATOR = new Creator<PersonalCreditCards>() {
        @Override
        public PersonalCreditCards createFromParcel(Parcel in) {
            return new PersonalCreditCards(in);
        }

        @Override
        public PersonalCreditCards[] newArray(int size) {
            return new PersonalCreditCards[size];
        }
    };

    public PersonalCreditCards() {

    }

    public BasePerson getBasePerson() {
        return basePerson;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public List<CreditCard> getCreditCards() {
        return creditCards;
    }

    public Boolean getEstatementOptionAllowed() {
        return estatementOptionAllowed;
    }

    public Boolean getPaymentPinInd() {
        return paymentPinInd;
    }

    public String getRewardWhitelistInd() {
        return rewardWhitelistInd;
    }

    /**
     * The match is exact and case-sensitive: "Y" gives true, while "y" or "" give false.
     */
    public boolean isRewardWhitelistInd(){
        return(rewardWhitelistInd.equals("Y"));
    }


    /**
     * Returns on the first card whose lucky-draw flag equals Boolean.TRUE, so a null flag counts
     * as not allowed; any exception in the scan yields false.
     */
    public boolean miLuckyDrawEnabled(){

        try {

            for (CreditCard creditCard : creditCards){

                if(Boolean.TRUE.equals(creditCard.getPermissions().getLuckyDrawAllowed())){
                    return true;
                }

            }
        }catch (Exception e){}

        return false;
    }

    /**
     * Checks every card with no early exit and logs each mission flag. An exception ends the scan
     * but keeps b, so cards [allowed, failing] still give true while [failing, allowed] give
     * false.
     */
    public boolean miMissionEnabled(){
        boolean b = false;
        try {

            for (CreditCard creditCard : creditCards){

                Log.e("","creditCard.getPermissions().getMissionAllowed() = " + creditCard.getPermissions().getMissionAllowed());

                if(creditCard.getPermissions().getMissionAllowed()){
                    b = true;
                }
            }
        }catch (Exception e){}

        return b;
    }

    /**
     * Stops at the first card that allows rewards; an exception before such a card is reached
     * yields false.
     */
    public boolean miRewardEnabled(){

        try {

            for (CreditCard creditCard : creditCards){

                if(creditCard.getPermissions().getRewardsAllowed()){
                    return true;
                }
            }
        }catch (Exception e){}

        return false;
    }


    public void setBasePerson(BasePerson basePerson) {
        this.basePerson = basePerson;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Stores the given list itself, so later changes made by the caller show up in the
     * mi...Enabled scans.
     */
    public void setCreditCards(List<CreditCard> creditCards1) {
        this.creditCards = creditCards1;
    }


    public void setEstatementOptionAllowed(Boolean response) {
        this.estatementOptionAllowed = response;
    }

    public void setPaymentPinInd(Boolean response) {
        this.paymentPinInd = response;
    }

    public void setRewardWhitelistInd(String rewardWhitelistInd) {
        this.rewardWhitelistInd = rewardWhitelistInd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(basePerson, flags);
        dest.writeTypedList(creditCards);
        dest.writeParcelable(contactInfo, flags);
        // Encodes the nullable flag as 0 for null, 1 for true and 2 for false, which the
        // constructor decodes.
        dest.writeByte((byte) (paymentPinInd == null ? 0 : paymentPinInd ? 1 : 2));
        dest.writeByte((byte) (estatementOptionAllowed == null ? 0 : estatementOptionAllowed ? 1 : 2));
        dest.writeString(rewardWhitelistInd);
    }
}
