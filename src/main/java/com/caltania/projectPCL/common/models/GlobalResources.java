/*
 * Process-wide singleton holding session and feature state. It stores login credentials and
 * tokens, payment PINs, terms and conditions, startup data, feature-visibility flags, lookup lists
 * and the Base64 image read by the document preview. getInstance() creates it lazily on first use,
 * and the private constructor gives every field a non-null default except startupEvent.
 * resetInstance() restores defaults for a subset of fields in place, so existing references to the
 * instance stay valid. Only getInstance() is synchronized; every accessor is a plain field read or
 * write.
 */
package com.caltania.projectPCL.common.models;

import android.content.Context;
import android.content.Intent;

import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import com.caltania.projectPCL.main.models.BTCardIssuer;
import com.caltania.projectPCL.main.models.CardPickupBranch;
import com.caltania.projectPCL.main.models.StartupEvent;

import java.util.ArrayList;
import java.util.List;

public class GlobalResources {
    /**
     * Assigned only in getInstance(); resetInstance() clears fields but never replaces this
     * object.
     */
    private static GlobalResources mInstance;
    private String userId;
    private String hotline;
    private String password;
    private String newPassword;
    private String sessionId;
    private String rToken;
    private String activePrewardRewardProgramId;
    private String activeMissionRewardProgramId;
    private TermsAndConditions termsAndConditions;
    private StartupEvent startupEvent;
    /**
     * The list getters return these fields directly and the setters store the caller's list
     * without copying, so changes through either reference alter shared state.
     */
    private List<String> validBanks;
    /**
     * The flags are boxed Booleans, so setters accept null; a caller that unboxes a null returned
     * by a getter gets a NullPointerException.
     */
    private Boolean startUpCompleted;
    private String paymentPin;
    private String newPaymentPin;
    private String hCust;
    private Boolean showSpotButton;
    private Boolean showMission;
    private Boolean showSpendingCategory;
    private Boolean showQRButton;
    private Boolean showHCEButton;
    private Boolean showQRATMButton;
    private Boolean acceptedUpiQrTnc;
    private Boolean showPendingPrewardIndicator;
    private List<String> products;
    private String omsApi;
    private Boolean showStatmentOption;
    private String eFormApiUrl;
    /**
     * Both lengths default to 0 and are never reset by resetInstance().
     */
    private int ddaAccountNoLength;
    private int ddaAccountNameLength;
    private List<CardPickupBranch> cardPickupBranches;
    private String stepUpType;
    private Boolean cnpEnabled;
    private Boolean isMobileBankingLoading;
    private List<BTCardIssuer> btCardIssuers;
    private Boolean showLuckyDraw;
    private String luckyDrawLicenseNo;
    /**
     * PreviewDocActivity decodes this string with Base64.DEFAULT; an empty value makes that screen
     * show no image.
     */
    private String selectedBase64Image;
    private String gcmEnabled;

    private GlobalResources() {
        //iniitialize
        userId = "";
        hotline = "";
        password = "";
        newPassword = "";
        sessionId = "";
        rToken = "";
        termsAndConditions = new TermsAndConditions();
        // startupEvent is the only field left null, so getStartupEvent() returns null until
        // setStartupEvent is called.
        startupEvent = null;
        validBanks = new ArrayList<>();
        startUpCompleted = false;
        paymentPin = "";
        newPaymentPin = "";
        hCust = "";
        showSpotButton = false;
        showMission = false;
        showSpendingCategory = false;
        showQRButton = false;
        showHCEButton = false;
        showQRATMButton = false;
        acceptedUpiQrTnc = false;
        showPendingPrewardIndicator = false;
        activePrewardRewardProgramId = "";
        activeMissionRewardProgramId = "";
        products = new ArrayList<>();
        omsApi = "";
        showStatmentOption = false;
        eFormApiUrl = "";
        ddaAccountNoLength = 0;
        ddaAccountNameLength = 0;
        cardPickupBranches = new ArrayList<>();
        stepUpType = "";
        cnpEnabled = false;
        isMobileBankingLoading = false;
        btCardIssuers = new ArrayList<>();
        showLuckyDraw = false;
        luckyDrawLicenseNo = "";
        selectedBase64Image = "";
        gcmEnabled = "";
    }

    /**
     * Synchronization makes two first-time callers on different threads receive the same instance;
     * later calls still take the lock but only return the field.
     */
    public static synchronized GlobalResources getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalResources();
        }
        return mInstance;
    }

    /**
     * Returns the same field as isAcceptedUpiQrTnc().
     */
    public Boolean getAcceptedUpiQrTnc() {
        return acceptedUpiQrTnc;
    }

    /** Kotlin callers read and write this flag as the property isAcceptedUpiQrTnc. */
    public Boolean isAcceptedUpiQrTnc() {
        return acceptedUpiQrTnc;
    }

    public String getActiveMissionRewardProgramId() {
        return activeMissionRewardProgramId;
    }

    /**
     * Builds an intent to LuckyDrawSplashActivity with the PrewardPage type passed as its ordinal;
     * it reads no field of this class, including activePrewardRewardProgramId. The receiver must
     * map the int back with the same enum order.
     */
    public Intent getActivePrewardRewardProgramActivity(Context context) {
        Intent intent = new Intent(context, LuckyDrawSplashActivity.class);

        intent.putExtra("INTENT_EXTRA_PAGE_TYPE", LuckyDrawSplashActivity.PageType.PrewardPage.ordinal());

        return intent;
    }

    public String getActivePrewardRewardProgramId() {
        return activePrewardRewardProgramId;
    }

    public List<BTCardIssuer> getBtCardIssuers() {
        return btCardIssuers;
    }

    public List<CardPickupBranch> getCardPickupBranches() {
        return cardPickupBranches;
    }

    public Boolean getCnpEnabled() {
        return cnpEnabled;
    }

    public int getDdaAccountNameLength() {
        return ddaAccountNameLength;
    }

    public int getDdaAccountNoLength() {
        return ddaAccountNoLength;
    }

    public String getGcmEnabled() {
        return this.gcmEnabled;
    }

    public String getHotline() {
        return hotline;
    }

    public String getLuckyDrawLicenseNo() {
        return luckyDrawLicenseNo;
    }

    /**
     * Reads the field named isMobileBankingLoading.
     */
    public Boolean getMobileBankingLoading() {
        return isMobileBankingLoading;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNewPaymentPin() {
        return newPaymentPin;
    }

    public String getOmsApi() {
        return omsApi;
    }

    public String getPassword() {
        return password;
    }

    public String getPaymentPin() {
        return paymentPin;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getSelectedBase64Image() {
        return selectedBase64Image;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Boolean getShowHCEButton() {
        return showHCEButton;
    }

    public Boolean getShowLuckyDraw() {
        return showLuckyDraw;
    }

    public Boolean getShowMission() {
        return showMission;
    }

    public Boolean getShowPendingPrewardIndicator() {
        return showPendingPrewardIndicator;
    }

    public Boolean getShowQRATMButton() {
        return showQRATMButton;
    }

    public Boolean getShowQRButton() {
        return showQRButton;
    }

    public Boolean getShowSpendingCategory() {
        return showSpendingCategory;
    }

    public Boolean getShowSpotButton() {
        return showSpotButton;
    }

    public Boolean getShowStatmentOption() {
        return showStatmentOption;
    }

    public Boolean getStartUpCompleted() {
        return startUpCompleted;
    }

    public StartupEvent getStartupEvent() {
        return startupEvent;
    }

    public String getStepUpType() {
        return stepUpType;
    }

    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The list returned here is the one created by the constructor or by resetInstance(), unless
     * setValidBanks replaced it.
     */
    public List<String> getValidBanks() {
        return validBanks;
    }


    public String geteFormApiUrl() {
        return eFormApiUrl;
    }

    public String gethCust() {
        return hCust;
    }

    public String getrToken() {
        return rToken;
    }

    /**
     * Only the fields assigned here return to defaults. showMission, showSpendingCategory,
     * activeMissionRewardProgramId, showStatmentOption, eFormApiUrl, ddaAccountNoLength,
     * ddaAccountNameLength, cardPickupBranches, btCardIssuers, selectedBase64Image and gcmEnabled
     * keep their current values across a reset.
     */
    public void resetInstance() {
        userId = "";
        hotline = "";
        password = "";
        newPassword = "";
        sessionId = "";
        rToken = "";
        // New objects replace the old terms and lists rather than clearing them, so code still
        // holding an old list keeps its old contents.
        termsAndConditions = new TermsAndConditions();
        // startupEvent returns to null, matching the constructor default.
        startupEvent = null;
        validBanks = new ArrayList<>();
        startUpCompleted = false;
        paymentPin = "";
        newPaymentPin = "";
        hCust = "";
        showSpotButton = false;
        showQRButton = false;
        showHCEButton = false;
        showQRATMButton = false;
        acceptedUpiQrTnc = false;
        showPendingPrewardIndicator = false;
        activePrewardRewardProgramId = "";
        products = new ArrayList<>();
        omsApi = "";
        stepUpType = "";
        cnpEnabled = false;

        isMobileBankingLoading = false;

        showLuckyDraw = false;
        luckyDrawLicenseNo = "";
    }


    /**
     * Stores the value for both getAcceptedUpiQrTnc() and isAcceptedUpiQrTnc().
     */
    public void setAcceptedUpiQrTnc(Boolean acceptedUpiQrTnc) {
        this.acceptedUpiQrTnc = acceptedUpiQrTnc;
    }

    public void setActiveMissionRewardProgramId(String activeMissionRewardProgramId) {
        this.activeMissionRewardProgramId = activeMissionRewardProgramId;
    }

    public void setActivePrewardRewardProgramId(String activePrewardRewardProgramId) {
        this.activePrewardRewardProgramId = activePrewardRewardProgramId;
    }

    /**
     * The list is kept by reference, and resetInstance() does not replace it.
     */
    public void setBtCardIssuers(List<BTCardIssuer> btCardIssuers) {
        this.btCardIssuers = btCardIssuers;
    }

    public void setCardPickupBranches(List<CardPickupBranch> cardPickupBranches) {
        this.cardPickupBranches = cardPickupBranches;
    }

    public void setCnpEnabled(Boolean cnpEnabled) {
        this.cnpEnabled = cnpEnabled;
    }

    public void setDdaAccountNameLength(int ddaAccountNameLength) {
        this.ddaAccountNameLength = ddaAccountNameLength;
    }

    public void setDdaAccountNoLength(int ddaAccountNoLength) {
        this.ddaAccountNoLength = ddaAccountNoLength;
    }

    public void setGcmEnabled(String gcmEnabled) {
        this.gcmEnabled = gcmEnabled;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public void setLuckyDrawLicenseNo(String luckyDrawLicenseNo) {
        this.luckyDrawLicenseNo = luckyDrawLicenseNo;
    }

    public void setMobileBankingLoading(Boolean mobileBankingLoading) {
        isMobileBankingLoading = mobileBankingLoading;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNewPaymentPin(String newPaymentPin) {
        this.newPaymentPin = newPaymentPin;
    }

    public void setOmsApi(String omsApi) {
        this.omsApi = omsApi;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaymentPin(String paymentPin) {
        this.paymentPin = paymentPin;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    /**
     * The value must be Base64 text, because PreviewDocActivity passes it to Base64.decode;
     * resetInstance() leaves it in place.
     */
    public void setSelectedBase64Image(String selectedBase64Image) {
        this.selectedBase64Image = selectedBase64Image;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShowHCEButton(Boolean showHCEButton) {
        this.showHCEButton = showHCEButton;
    }

    public void setShowLuckyDraw(Boolean showLuckyDraw) {
        this.showLuckyDraw = showLuckyDraw;
    }

    public void setShowMission(Boolean showMission) {
        this.showMission = showMission;
    }

    public void setShowPendingPrewardIndicator(Boolean showPendingPrewardIndicator) {
        this.showPendingPrewardIndicator = showPendingPrewardIndicator;
    }

    public void setShowQRATMButton(Boolean showQRATMButton) {
        this.showQRATMButton = showQRATMButton;
    }

    public void setShowQRButton(Boolean showQRButton) {
        this.showQRButton = showQRButton;
    }

    public void setShowSpendingCategory(Boolean showSpendingCategory) {
        this.showSpendingCategory = showSpendingCategory;
    }

    public void setShowSpotButton(Boolean showSpotButton) {
        this.showSpotButton = showSpotButton;
    }

    public void setShowStatmentOption(Boolean showStatmentOption) {
        this.showStatmentOption = showStatmentOption;
    }

    /**
     * Accepts null, unlike the false set by the constructor and by resetInstance().
     */
    public void setStartUpCompleted(Boolean startUpCompleted) {
        this.startUpCompleted = startUpCompleted;
    }

    /**
     * Accepts null, which is also the state after construction and after resetInstance().
     */
    public void setStartupEvent(StartupEvent startupEvent) {
        this.startupEvent = startupEvent;
    }

    public void setStepUpType(String stepUpType) {
        this.stepUpType = stepUpType;
    }

    /**
     * Accepts null, after which getTermsAndConditions() returns null instead of the default empty
     * object.
     */
    public void setTermsAndConditions(TermsAndConditions termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up in
     * getValidBanks().
     */
    public void setValidBanks(List<String> validBanks) {
        this.validBanks = validBanks;
    }

    public void seteFormApiUrl(String eFormApiUrl) {
        this.eFormApiUrl = eFormApiUrl;
    }

    public void sethCust(String hCust) {
        this.hCust = hCust;
    }

    public void setrToken(String rToken) {
        this.rToken = rToken;
    }
}
