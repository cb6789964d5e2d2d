/*
 * Plain response model for one-time-password verification, built on ResponseObject. It holds
 * strings for codes and identities, BigDecimal counters, Boolean status flags, contact info and
 * eKYC details, each with a getter and setter. Every field starts non-null: strings empty,
 * counters at AppConstants.ZERO, flags Boolean.FALSE, contact info a fresh ContactInfo. A new
 * instance therefore reads as unverified, with regeneration and retries not allowed. The setters
 * do no checking, so null can be stored.
 */
package com.caltania.projectPCL.sms.models;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;

public class OtpVerification extends ResponseObject {

    private String actionCode = "";
    private String verifyCode = "";
    private String mobileNo = "";
    private String userId = "";
    /**
     * BigDecimal counters should be compared with compareTo. equals also compares scale, so 1.0
     * and 1.00 are not equal.
     */
    private BigDecimal verifyGen = AppConstants.ZERO;
    private BigDecimal verifyFail = AppConstants.ZERO ;
    /**
     * The flags are Boolean objects, not primitives. If a setter stores null, unboxing the
     * getter's value, for example in an if, throws NullPointerException.
     */
    private Boolean verified = Boolean.FALSE;
    private Boolean regenAllowed = Boolean.FALSE;
    private Boolean retryAllowed = Boolean.FALSE;
    private Boolean promotionEnabled = Boolean.FALSE;
    /**
     * Each instance gets its own ContactInfo unless setContactInfo hands the same object to
     * several responses.
     */
    private ContactInfo contactInfo = new ContactInfo();
    private Boolean ekycCustomer = Boolean.FALSE;
    private Boolean idVerified = Boolean.FALSE;
    private Boolean ekycRetryAllowed = Boolean.FALSE;
    private String ekycRefNo = "";
    private String cardInfo = "";
    private String resultCode = "";

    public String getActionCode() {
        return actionCode;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this response.
     */
    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public Boolean getEkycCustomer() {
        return ekycCustomer;
    }

    public String getEkycRefNo() {
        return ekycRefNo;
    }

    public Boolean getEkycRetryAllowed() {
        return ekycRetryAllowed;
    }

    public Boolean getIdVerified() {
        return idVerified;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public Boolean getPromotionEnabled() {
        return promotionEnabled;
    }

    public Boolean getRegenAllowed() {
        return regenAllowed;
    }

    public String getResultCode() {
        return resultCode;
    }

    public Boolean getRetryAllowed() {
        return retryAllowed;
    }

    public String getUserId() {
        return userId;
    }

    public Boolean getVerified() {
        return verified;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public BigDecimal getVerifyFail() {
        return verifyFail;
    }

    public BigDecimal getVerifyGen() {
        return verifyGen;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * Stores the reference as given, with no copy.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setEkycCustomer(Boolean ekycCustomer) {
        this.ekycCustomer = ekycCustomer;
    }

    public void setEkycRefNo(String ekycRefNo) {
        this.ekycRefNo = ekycRefNo;
    }

    public void setEkycRetryAllowed(Boolean ekycRetryAllowed) {
        this.ekycRetryAllowed = ekycRetryAllowed;
    }

    public void setIdVerified(Boolean idVerified) {
        this.idVerified = idVerified;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPromotionEnabled(Boolean promotionEnabled) {
        this.promotionEnabled = promotionEnabled;
    }

    public void setRegenAllowed(Boolean regenAllowed) {
        this.regenAllowed = regenAllowed;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setRetryAllowed(Boolean retryAllowed) {
        this.retryAllowed = retryAllowed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * No check ties verified to the counters or retry flags; each field is set on its own.
     */
    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * The value is stored as given, so a null here replaces the ZERO default.
     */
    public void setVerifyFail(BigDecimal verifyFail) {
        this.verifyFail = verifyFail;
    }

    public void setVerifyGen(BigDecimal verifyGen) {
        this.verifyGen = verifyGen;
    }
}
