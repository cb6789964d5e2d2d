/*
 * Holds the signed-in account's card list, UPI card list, selected card position and display name
 * as one instance shared across the process. getInstance builds that instance once. It restores
 * the copy that saveState wrote under the "AccountSummary" key, or starts empty, and later calls
 * return the same object. The isAny… checks scan personalCreditCards and return true at the first
 * card whose flags match, or false when the list is null or empty. resetInstance clears the card
 * list, index and name in place rather than replacing the instance.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.content.Context;

import com.valdenix.hcesdk.analytics.SharedPrefsHelper;

public class AccountSummary {
    /**
     * Position in personalCreditCards.getCreditCards() that getCurrentCard reads; it starts at 0,
     * and setCurrentCardIndex does not check it against the list size.
     */
    private int currentCardIndex = 0;
    private PersonalCreditCards personalCreditCards;
    private String displayName = "";
    private static AccountSummary mInstance;
    private PersonalCreditCards upiPersonalCreditCards;

    private AccountSummary() {
    }

    /**
     * Synchronized so two threads calling before the first load cannot each create an instance;
     * once mInstance is set it is returned without reading storage again, so values saved later by
     * another path are not reloaded here.
     */
    public static synchronized AccountSummary getInstance(Context context) {
        if (mInstance == null) {
            AccountSummary object = (AccountSummary) SharedPrefsHelper.getObject(context, "AccountSummary", AccountSummary.class);
            if (object != null) {
                mInstance = object;
            } else {
                mInstance = new AccountSummary();
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the card list is null or empty; otherwise currentCardIndex is passed
     * straight to get(), so it must lie within the list.
     */
    public CreditCard getCurrentCard(){
        if(this.personalCreditCards != null &&
                !this.personalCreditCards.getCreditCards().isEmpty()) {
            return this.personalCreditCards.getCreditCards().get(this.currentCardIndex);
        }
        else {
            return null;
        }
    }

    public int getCurrentCardIndex() {
        return currentCardIndex;
    }

    public String getDisplayName() {
        return displayName;
    }

    public PersonalCreditCards getPersonalCreditCards() {
        return personalCreditCards;
    }

    public PersonalCreditCards getUpiPersonalCreditCards(){
        return upiPersonalCreditCards;
    }

    /**
     * True when any card allows UPI card binding or UPI QR payment; for example, with two cards
     * where only the second allows QR payment, the loop returns true on its second pass.
     */
    public boolean isAnyEligibleCard(){
        if(this.personalCreditCards != null &&
                !this.personalCreditCards.getCreditCards().isEmpty()) {
            for(CreditCard creditCard : this.personalCreditCards.getCreditCards()){
                if(creditCard.getPermissions().getUpiCardBindingAllowed()||
                        creditCard.getPermissions().getUpiQrPaymentAllowed()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isAnyEligibleCard, with HCE payment permission in place of QR payment
     * permission.
     */
    public boolean isAnyHceEligibleCard(){
        if(this.personalCreditCards != null &&
                !this.personalCreditCards.getCreditCards().isEmpty()) {
            for(CreditCard creditCard : this.personalCreditCards.getCreditCards()){
                if(creditCard.getPermissions().getUpiCardBindingAllowed()||
                        creditCard.getPermissions().getUpiHcePaymentAllowed()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both flags must hold on the same card: a card provisioned for HCE payment whose HCE
     * permission is off does not count.
     */
    public boolean isAnyHceProvisionedCard(){
        if(this.personalCreditCards != null &&
                !this.personalCreditCards.getCreditCards().isEmpty()) {
            for(CreditCard creditCard : this.personalCreditCards.getCreditCards()){
                if(creditCard.getUpiHcePaymentProvisioned() && creditCard.getPermissions()
                        .getUpiHcePaymentAllowed()){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Uses the list-level flag rather than checking each card; a null list gives false.
     */
    public Boolean isAnyPersonalCreditCardsRewardWhitelistInd() {
        if (this.personalCreditCards == null) {
            return false;
        }
        return this.personalCreditCards.isRewardWhitelistInd();
    }

    /**
     * QR counterpart of isAnyHceProvisionedCard: a card counts only when it is both QR-provisioned
     * and QR-permitted.
     */
    public boolean isAnyProvisionedCard(){
        if(this.personalCreditCards != null &&
                !this.personalCreditCards.getCreditCards().isEmpty()) {
            for(CreditCard creditCard : this.personalCreditCards.getCreditCards()){
                if(creditCard.getUpiQrPaymentProvisioned() && creditCard.getPermissions()
                        .getUpiQrPaymentAllowed()){
                    return true;
                }
            }
        }
        return false;
    }

    public void resetInstance(){
        this.personalCreditCards=null;
        this.currentCardIndex=0;
        this.displayName="";
    }

    /**
     * Stores this whole object under the same key getInstance reads, so the state saved here is
     * what a fresh process restores.
     */
    public void saveState(Context context) {
        SharedPrefsHelper.putObject(context , "AccountSummary", this);
    }

    public void setCurrentCardIndex(int currentCardIndex) {
        this.currentCardIndex = currentCardIndex;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPersonalCreditCards(PersonalCreditCards personalCreditCards) {
        this.personalCreditCards = personalCreditCards;
    }

    public void setUpiPersonalCreditCards(PersonalCreditCards upiPersonalCreditCards) {
        this.upiPersonalCreditCards = upiPersonalCreditCards;
    }

}
