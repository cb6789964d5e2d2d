/*
 * Lists the app's screens, each with a display title and, for some, a tag string. The title is
 * always set, but only the two-argument constructor sets the tag, which is null otherwise.
 * FloodlightTracker.trackScreen sends a ping only for screens whose tag is non-null.
 */
package com.valdenix.hcesdk.events2;

public enum ScreenView {
    /**
     * Constants built with only a title, like these, have a null tag and are never tracked by
     * FloodlightTracker.
     */
    VIEW_STARTUP_EVENT("Startup Event Page"),
    VIEW_APP_START_UP("App Start Up"),
    VIEW_USE_OF_MOBILE_APP_TERMS_AND_CONDITIONS("Use of Mobile App Terms and Conditions"),
    /**
     * Its tag is the same text as FloodlightTracker's default type value, but the tracker puts
     * screen tags in the cat field, not in type.
     */
    VIEW_MAIN_SCREEN("Main Screen", "wewac0"),
    VIEW_SETTINGS("Settings"),
    VIEW_CONTACT_US("Contact Us"),
    VIEW_ABOUT_US("About Us"),
    VIEW_ABOUT_THIS_MOBILE_APP("About This Mobile App"),
    VIEW_ONLINE_SECURITY("Online Security"),
    VIEW_PRIVACY_POLICY("Privacy Policy"),
    VIEW_THIRD_PARTY_LICENSES("Third Party Licenses"),
    /**
     * In the new application flow, the upload result, submit document and card terms screens carry
     * no tag, so only the other steps ping.
     */
    VIEW_NEW_APPLICATION_FORM("New Application Form", "wewac00g"),
    VIEW_NEW_APPLICATION_FORM_CONFIRMATION("New Application Form Confirmation", "wewac00h"),
    VIEW_NEW_APPLICATION_UPLOAD_DOCUMENT("New Application Document Upload", "wewac00i"),
    VIEW_NEW_APPLICATION_UPLOAD_DOCUMENT_RESULT("New Application Document Upload Result"),
    VIEW_NEW_APPLICATION_SELECT_GIFT("New Application Select Gift", "wewac00f"),
    VIEW_NEW_APPLICATION_RESULT("New Application Result", "wewac012"),
    VIEW_NEW_APPLICATION_MAIN("New Application Main", "wewac00e"),
    VIEW_NEW_APPLICATION_SUBMIT_DOCUMENT("New Application Submit Document"),
    VIEW_CREDIT_CARD_APPLICATION_TERMS_AND_CONDITIONS("Credit Card Application Terms and Conditions"),
    /**
     * Registration, its success screen, forget password and both login screens are tagged, but
     * Registration Failed is not. Below, the scanning, OTP, setup, confirm and verify password
     * screens are untagged, while reset password and its confirmation are tagged.
     */
    VIEW_REGISTRATION("Registration", "wewac006"),
    VIEW_REGISTRATION_SUCCESSFUL("Registration Successful", "wewac007"),
    VIEW_REGISTRATION_FAILED("Registration Failed"),
    VIEW_FORGET_PASSWORD("Forget Password", "wewac002"),
    VIEW_LOGIN("Login", "wewac00"),
    VIEW_LOGIN_FAILED("Login Failed", "wewac003"),
    VIEW_CREDIT_CARD_SCANNING("Credit Card Scanning"),
    VIEW_OTP_INPUT("OTP Input"),
    VIEW_OTP_FAILED("OTP Failed"),
    VIEW_SETUP_PASSWORD("Setup Password"),
    VIEW_CONFIRM_PASSWORD("Confirm Password"),
    VIEW_VERIFY_PASSWORD("Verify Password"),
    VIEW_RESET_PASSWORD("Reset Password", "wewac004"),
    VIEW_CONFIRM_RESET_PASSWORD("Confirm Reset Password", "wewac005"),
    VIEW_DEREGISTRATION("Deregistration"),
    VIEW_ACCOUNT_SUMMARY("Account Summary", "wewac000"),
    VIEW_TRANSACTION_DETAIL("Transaction Detail", "wewac001"),
    VIEW_CLI_HOME("CLI Home", "wewac008"),
    /**
     * In the permanent and temporary CLI, overseas ATM and dial-a-check flows, steps 1 and 3 are
     * tagged while step 2 and the terms screen are not. Transaction instalment and line burn tag
     * all three steps.
     */
    VIEW_PERMANENT_CLI_STEP_1("Permanent CLI Step 1", "wewac016"),
    VIEW_PERMANENT_CLI_STEP_2("Permanent CLI Step 2"),
    VIEW_PERMANENT_CLI_STEP_3("Permanent CLI Step 3", "wewac018"),
    VIEW_PERMANENT_CLI_TERMS_AND_CONDITIONS("Permanent CLI Terms and Conditions"),
    VIEW_TEMPORARY_CLI_STEP_1("Temporary CLI Step 1", "wewac019"),
    VIEW_TEMPORARY_CLI_STEP_2("Temporary CLI Step 2"),
    VIEW_TEMPORARY_CLI_STEP_3("Temporary CLI Step 3", "wewac01a"),
    VIEW_TEMPORARY_CLI_TERMS_AND_CONDITIONS("Temporary CLI Terms and Conditions"),
    VIEW_OVERSEAS_ATM_STEP_1("Overseas ATM Step 1", "wewac013"),
    VIEW_OVERSEAS_ATM_STEP_2("Overseas ATM Step 2"),
    VIEW_OVERSEAS_ATM_STEP_3("Overseas ATM Step 3", "wewac00d"),
    VIEW_OVERSEAS_ATM_TERMS_AND_CONDITIONS("Overseas ATM Terms and Conditions"),
    VIEW_TRANSACTION_INSTALMENT_STEP_1("Transaction Instalment Step 1", "wewac00j"),
    VIEW_TRANSACTION_INSTALMENT_STEP_2("Transaction Instalment Step 2", "wewac00k"),
    VIEW_TRANSACTION_INSTALMENT_STEP_3("Transaction Instalment Step 3", "wewac00l"),
    VIEW_TRANSACTION_INSTALMENT_TERMS_AND_CONDITIONS("Transaction Instalment Terms and Conditions"),
    VIEW_QUICK_CASH_HOME("Quick Cash Home"),
    VIEW_LINE_BURN_STEP_1("Line Burn Step 1", "wewac014"),
    VIEW_LINE_BURN_STEP_2("Line Burn Step 2", "wewac00q"),
    VIEW_LINE_BURN_STEP_3("Line Burn Step 3", "wewac015"),
    VIEW_LINE_BURN_TERMS_AND_CONDITIONS("LineBurn Terms and Conditions"),
    VIEW_DIAL_A_CHECK_STEP_1("Dial-a-Check Step 1", "wewac017"),
    VIEW_DIAL_A_CHECK_STEP_2("Dial-a-Check Step 2"),
    VIEW_DIAL_A_CHECK_STEP_3("Dial-a-Check Step 3", "wewac01-"),
    VIEW_DIAL_A_CHECK_TERMS_AND_CONDITIONS("Dial-a-Check Terms and Conditions"),
    VIEW_VIRTUAL_CARD_ACTIVATION_FORM("Virtual Card Activation Form"),
    VIEW_VIRTUAL_CARD_ACTIVATION_DONE("Virtual Card Activation Done"),
    VIEW_VIEW_CARD_INFO_AUTHENTICATION("View Card Info Authentication"),
    VIEW_VIEW_CARD_INFO_RESULT_PAGE("View Card Info Result Page"),
    /**
     * Unlike the other titles, these four are lowercase and hyphenated, and none is tagged.
     */
    VIEW_STATEMENT_INSTALMENT_STEP_1("statement-instalment-step-1"),
    VIEW_STATEMENT_INSTALMENT_STEP_2("statement-instalment-step-2"),
    VIEW_STATEMENT_INSTALMENT_STEP_3("statement-instalment-step-3"),
    VIEW_STATEMENT_INSTALMENT_TERMS_AND_CONDITIONS("statement-instalment-terms-and-conditions"),
    VIEW_REPAYMENT("Repayment"),
    VIEW_STATEMENT("Statement", "wewac00t"),
    VIEW_BRANCH_NETWORK("Branch Network", "wewac00u"),
    VIEW_7_11_REPAYMENT("7-Eleven Repayment", "wewac00s"),
    /**
     * Among the rewards screens, only Entitled, Redeemed and Shake Reward Result are tagged.
     */
    VIEW_MY_REWARD_LUCKY_DRAW_SPLASH_AND_SHAKE("My Reward Lucky Draw Splash and Shake"),
    VIEW_MY_REWARD_LUCKY_DRAW_CHANCE_POP_UP("My Reward Lucky Draw Chance Pop up"),
    VIEW_MY_REWARD_ENTITLED("My Reward Entitled", "wewac00x"),
    VIEW_MY_REWARD_REDEEMED("My Reward Redeemed", "wewac00_"),
    VIEW_MY_REWARD_SPECIAL_PROMOTIONS("My Reward Special Promotion"),
    VIEW_MY_REWARD_GIFT_DETAILS("My Reward Gift Details"),
    VIEW_MY_REWARD_WELCOME_GIFT("My Reward Welcome Gift"),
    VIEW_MY_REWARDS_CONSUMER_REWARDS("My Rewards Consumer Rewards"),
    VIEW_REDEMPTION_TERMS_AND_CONDITIONS("Redemption Terms and Conditions"),
    VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS("Shake Reward Terms and Conditions"),
    VIEW_SHAKE_REWARD_RESULT("Shake Reward Result", "wewac00w"),
    VIEW_RESET_NICKNAME("Reset Nickname"),
    VIEW_MY_PROMOTION("My Promotion"),
    VIEW_MY_PROMOTION_DETAILS("My Promotion Details"),
    VIEW_MY_PROMOTION_REGISTRATION_DONE("My Promotion Registration Done", "wewac01d"),
    /**
     * Cash advance tags all three steps but not its terms. Card activation further down tags the
     * form and success screens but not the failure screen.
     */
    VIEW_CASH_ADVANCE_STEP_1("Cash Advance Step 1", "wewac00m"),
    VIEW_CASH_ADVANCE_STEP_2("Cash Advance Step 2", "wewac00n"),
    VIEW_CASH_ADVANCE_STEP_3("Cash Advance Step 3", "wewac00o"),
    VIEW_CASH_ADVANCE_TERMS_AND_CONDITIONS("Cash Advance Terms and Conditions"),
    VIEW_MGM_REFERRAL("MGM Referral"),
    VIEW_CARD_ACTIVATION_FORM("Card Activation Form", "wewac01b"),
    VIEW_CARD_ACTIVATION_SUCCESSFUL("Card Activation Successful", "wewac01c"),
    VIEW_CARD_ACTIVATION_FAILED("Card Activation Failed");

    private String tag;
    private String title;

    private ScreenView(String title) {
        this.title = title;
    }

    private ScreenView(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    /**
     * Returns null for title-only screens, and callers such as trackScreen check for that before
     * use.
     */
    public String getTag() {
        return this.tag;
    }

    /**
     * FloodlightTracker reads only the tag, never the title.
     */
    public String getTitle() {
        return this.title;
    }
}
