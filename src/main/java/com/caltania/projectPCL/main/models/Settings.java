/*
 * Holds configuration values: service URLs, lists of banks, products, card pickup branches and
 * card issuers, two length limits, and a set of flags stored as strings. Each flag has an
 * is-method that reads true only for the exact value "Y". The Parcel constructor and writeToParcel
 * move every field through a Parcel in one shared order, so an instance can be passed between
 * Android components and rebuilt.
 */
package com.caltania.projectPCL.main.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Settings implements Parcelable {

    private String cmsApiUrl;
    private String eFormApiUrl;
    /**
     * Starts empty, so a freshly constructed instance returns a list rather than null. The Parcel
     * constructor replaces it with whatever list was written, and that is null when a null list
     * was written.
     */
    private List<String> validBanks = new ArrayList<>();

    /**
     * Flag values are kept as raw strings. Callers that need a decision use the matching
     * is-method, where only "Y" counts as on, so "y", "N", "" and null all read as off.
     */
    private String showQRButton;
    private String showHCEButton;
    private String showSpotButton;

    private String showMission;
    private String showLuckyDraw;
    private String luckyDrawLicenseNo;
    private String showSpendingCategory;
    private String activePrewardRewardProgramId;
    private String activeMissionRewardProgramId;
    private String showPendingPrewardIndicator;

    private String showQRATMButton;
    private String acceptedUpiQrTnc;

    private List<String> products = new ArrayList<>();
    private String omsApiUrl;

    /**
     * Both lengths are 0 until set, and they travel through the Parcel as plain ints.
     */
    private int ddaAccountNoLength;
    private int ddaAccountNameLength;

    private List<CardPickupBranch> cardPickupBranches = new ArrayList<>();

    private String stepUpType;

    private String cnpEnabled;

    /**
     * Unlike the other lists, this one has no initial value, so getBtCardIssuers returns null
     * until it is set or read from a Parcel.
     */
    private List<BTCardIssuer> btCardIssuers;

    public Settings() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not the declaration
     * order: showLuckyDraw and luckyDrawLicenseNo come last. Adding, removing or reordering a
     * field on one side without the other shifts every later read and corrupts the rebuilt object.
     */
    protected Settings(Parcel in) {
        cmsApiUrl = in.readString();
        eFormApiUrl = in.readString();
        validBanks = in.createStringArrayList();
        showQRButton = in.readString();
        showHCEButton = in.readString();
        showSpotButton = in.readString();
        showMission = in.readString();
        showSpendingCategory = in.readString();
        activePrewardRewardProgramId = in.readString();
        activeMissionRewardProgramId = in.readString();
        showQRATMButton = in.readString();
        acceptedUpiQrTnc = in.readString();
        products = in.createStringArrayList();
        omsApiUrl = in.readString();
        showPendingPrewardIndicator = in.readString();
        ddaAccountNoLength = in.readInt();
        ddaAccountNameLength = in.readInt();
        // Typed lists are rebuilt through each element type's CREATOR. A list written as null
        // comes back as null rather than empty.
        cardPickupBranches = in.createTypedArrayList(CardPickupBranch.CREATOR);
        stepUpType = in.readString();
        cnpEnabled = in.readString();
        btCardIssuers = in.createTypedArrayList(BTCardIssuer.CREATOR);
        showLuckyDraw = in.readString();
        luckyDrawLicenseNo = in.readString();
    }

    /**
     * The framework, and readParcelable in StartUpDTO, use this to rebuild instances through the
     * Parcel constructor.
     */
    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    public String getCmsApiUrl() {
        return cmsApiUrl;
    }

    public void setCmsApiUrl(String cmsApiUrl) {
        this.cmsApiUrl = cmsApiUrl;
    }

    public String geteFormApiUrl() {
        return eFormApiUrl;
    }

    public void seteFormApiUrl(String eFormApiUrl) {
        this.eFormApiUrl = eFormApiUrl;
    }

    public List<String> getValidBanks() {
        return validBanks;
    }

    public void setValidBanks(List<String> validBanks) {
        this.validBanks = validBanks;
    }

    public String getShowQRButton() {
        return showQRButton;
    }

    public void setShowQRButton(String showQRButton) {
        this.showQRButton = showQRButton;
    }

    public String getShowHCEButton() {
        return showHCEButton;
    }

    public void setShowHCEButton(String showHCEButton) {
        this.showHCEButton = showHCEButton;
    }

    public String getShowSpotButton() {
        return showSpotButton;
    }

    public void setShowSpotButton(String showSpotButton) {
        this.showSpotButton = showSpotButton;
    }

    /**
     * "Y" is on the calling side of equals, so a null field gives false instead of throwing.
     */
    public boolean isShowHCEButton() {
        return "Y".equals(showHCEButton);
    }

    public boolean isShowSpendingCategory() {
        return "Y".equals(showSpendingCategory);
    }

    public boolean isShowMission() {
        return "Y".equals(showMission);
    }

    public boolean isShowPendingPrewardIndicator() {
        return "Y".equals(showPendingPrewardIndicator);
    }

    public boolean isShowQRATMButton() {
        return "Y".equals(showQRATMButton);
    }

    public boolean isShowQRButton() {
        return "Y".equals(showQRButton);
    }

    public boolean isShowSpotButton() {
        return "Y".equals(showSpotButton);
    }

    public void setShowLuckyDraw(String showLuckyDraw) {
        this.showLuckyDraw = showLuckyDraw;
    }

    /**
     * Returns a boxed Boolean, but the value is never null because equals always yields true or
     * false.
     */
    public Boolean isShowLuckyDraw() {
        return "Y".equals(showLuckyDraw);
    }

    public void setLuckyDrawLicenseNo(String luckyDrawLicenseNo) {
        this.luckyDrawLicenseNo = luckyDrawLicenseNo;
    }

    public String getLuckyDrawLicenseNo() {
        return luckyDrawLicenseNo;
    }

    public String getActivePrewardRewardProgramId() {
        return activePrewardRewardProgramId;
    }

    public void setActivePrewardRewardProgramId(String activePrewardRewardProgramId) {
        this.activePrewardRewardProgramId = activePrewardRewardProgramId;
    }

    public String getActiveMissionRewardProgramId() {
        return activeMissionRewardProgramId;
    }

    public void setActiveMissionRewardProgramId(String activeMissionRewardProgramId) {
        this.activeMissionRewardProgramId = activeMissionRewardProgramId;
    }

    public void setShowQRATMButton(String showQRATMButton) {
        this.showQRATMButton = showQRATMButton;
    }

    public void setAcceptedUpiQrTnc(String acceptedUpiQrTnc) {
        this.acceptedUpiQrTnc = acceptedUpiQrTnc;
    }

    public String getAcceptedUpiQrTnc() {
        return acceptedUpiQrTnc;
    }

    /**
     * True only when the stored value is exactly "Y". getAcceptedUpiQrTnc returns the raw string
     * for callers that need it.
     */
    public boolean isAcceptedUpiQrTnc() {
        return "Y".equals(acceptedUpiQrTnc);
    }

    public List<String> getProducts() {
        return products;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public String getOmsApiUrl() {
        return omsApiUrl;
    }

    public void setOmsApiUrl(String omsApiUrl) {
        this.omsApiUrl = omsApiUrl;
    }

    public int getDdaAccountNoLength() {
        return ddaAccountNoLength;
    }

    public void setDdaAccountNoLength(int ddaAccountNoLength) {
        this.ddaAccountNoLength = ddaAccountNoLength;
    }

    public int getDdaAccountNameLength() {
        return ddaAccountNameLength;
    }

    public void setDdaAccountNameLength(int ddaAccountNameLength) {
        this.ddaAccountNameLength = ddaAccountNameLength;
    }

    public List<CardPickupBranch> cardPickupBranches() {
        return cardPickupBranches;
    }

    public void setCardPickupBranches(List<CardPickupBranch> cardPickupBranches) {
        this.cardPickupBranches = cardPickupBranches;
    }

    public String getStepUpType() {
        return stepUpType;
    }

    public void setStepUpType(String stepUpType) {
        this.stepUpType = stepUpType;
    }

    public boolean isCnpEnabled() {
        return "Y".equals(cnpEnabled);
    }

    public String getCnpEnabled() {
        return cnpEnabled;
    }

    public void setCnpEnabled(String cnpEnabled) {
        this.cnpEnabled = cnpEnabled;
    }

    public List<BTCardIssuer> getBtCardIssuers() {
        return btCardIssuers;
    }

    public void setBtCardIssuers(List<BTCardIssuer> btCardIssuers) {
        this.btCardIssuers = btCardIssuers;
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that none of the written contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the order the Parcel constructor follows, so both must change
        // together.
        dest.writeString(cmsApiUrl);
        dest.writeString(eFormApiUrl);
        dest.writeStringList(validBanks);
        dest.writeString(showQRButton);
        dest.writeString(showHCEButton);
        dest.writeString(showSpotButton);
        dest.writeString(showMission);
        dest.writeString(showSpendingCategory);
        dest.writeString(activePrewardRewardProgramId);
        dest.writeString(activeMissionRewardProgramId);
        dest.writeString(showQRATMButton);
        dest.writeString(acceptedUpiQrTnc);
        dest.writeStringList(products);
        dest.writeString(omsApiUrl);
        dest.writeString(showPendingPrewardIndicator);
        dest.writeInt(ddaAccountNoLength);
        dest.writeInt(ddaAccountNameLength);
        // writeTypedList writes each element through its own writeToParcel. It also records a null
        // list, so that list reads back as null.
        dest.writeTypedList(cardPickupBranches);
        dest.writeString(stepUpType);
        dest.writeString(cnpEnabled);
        dest.writeTypedList(btCardIssuers);
        dest.writeString(showLuckyDraw);
        dest.writeString(luckyDrawLicenseNo);
    }
}
