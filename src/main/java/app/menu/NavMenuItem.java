/*
 * Defines the side-menu entries in display order. Each carries title and icon resources, an
 * English-locale icon, a VisibilityRule, the analytics tracking name and whether its icon is
 * tinted. NavMenuAdapter walks the constants by ordinal and reads the fields directly, and
 * MenuClickListener switches on the constant and logs its tracking name. Reordering the constants
 * changes the menu order.
 */
package app.menu;

import com.caltania.projectPCL.R;

public enum NavMenuItem {
    /**
     * Must stay first: the adapter binds position 0 as the header, and its ALWAYS rule keeps it
     * listed.
     */
    HEADER              (R.string.menu_about_us             , R.drawable.icon_my_account     , VisibilityRule.ALWAYS, "review_pending_transaction"),
    /**
     * Six-argument form with tinting off; the adapter ignores its ALWAYS rule and lists it only
     * when the mission flag is true.
     */
    MISSION             (R.string.menu_mission              , 2131165795                     , 2131165795, VisibilityRule.ALWAYS, "mission", false),
    /**
     * Listed only when the lucky-draw flag is true; its English icon differs from the default one.
     */
    LUCKY_DRAW          (R.string.menu_lucky_draw           , 2131165634                     , 2131165635, VisibilityRule.ALWAYS, "wewa_travel_worldwide_with_you", false),
    SPENDING_OFFER      (R.string.menu_spending_offer       , R.drawable.icon_promotion      , VisibilityRule.LOGOUT , "promotion"),
    NEW_APPLICATION     (R.string.menu_apply_card           , R.drawable.icon_new_application, VisibilityRule.LOGIN, "apply_credit_card"),
    UPLOAD_DOC          (R.string.common_upload_doc         , R.drawable.icon_upload_doc     , VisibilityRule.ALWAYS, "upload_documents"),
    CARD_ACTIVATION     (R.string.card_activation_title     , R.drawable.icon_apply_credit_card, VisibilityRule.ALWAYS, "activate_credit_card"),
    CARD_APPROVAL_STATUS(R.string.card_approval_status_title, R.drawable.icon_apply_credit_card, VisibilityRule.ALWAYS, "credit_card_application_status"),
    CARD_LOST           (R.string.card_lost_title           , R.drawable.icon_apply_credit_card, VisibilityRule.ALWAYS, "lost_or_temp_blocking_credit_card"),
    REPORT_UNAUTHOTIZED_TRANSACTION (R.string.report_unauthorized_transaction_title, 2131166097, VisibilityRule.LOGIN, "raise_dispute_request"),
    ACCOUNT_AMENDMENT   (R.string.menu_account_amendment    , R.drawable.icon_estatement     , VisibilityRule.LOGIN, "change_of_account_info"),
    /**
     * Never added by rebuildItems; setStatementOptionVisible inserts it by this ordinal, so its
     * place here sets where it appears.
     */
    STATEMENT_OPTION    (R.string.menu_statement_option     , R.drawable.icon_estatement     , VisibilityRule.LOGIN, "change_of_credit_card_statement"),
    CONTACT_US          (R.string.menu_contact_us           , R.drawable.icon_contact_us     , VisibilityRule.ALWAYS, "contact_us"),
    CUSTOMER_NOTICE     (R.string.customer_notice_title     , R.drawable.icon_customer_notice, VisibilityRule.ALWAYS, "customer_notice"),
    SETTINGS            (R.string.settings_actionbar_title  , R.drawable.icon_settings      , VisibilityRule.ALWAYS, "setting"),
    ABOUT_US            (R.string.menu_about_us             , R.drawable.icon_tnc           , VisibilityRule.ALWAYS, "about_us"),
    LOGOUT              (R.string.menu_logout               , R.drawable.icon_logout        , VisibilityRule.LOGIN, "logout"),
    ;

    /**
     * Package-private so the adapter reads them directly; enIconRes applies when the app language
     * starts with en.
     */
    int            titleRes;
    int            iconRes;
    int            enIconRes;
    VisibilityRule visibility;

    /**
     * Sent as the item_name parameter of the side-menu click event.
     */
    String         trackingName;

    boolean        tinted;

    /**
     * Four-argument form: the English icon equals iconRes, and the icon is tinted.
     */
    NavMenuItem (int titleRes, int iconRes, VisibilityRule visibility, String trackingName) {
        this.titleRes   = titleRes;
        this.iconRes    = iconRes;
        this.enIconRes  = iconRes;
        this.visibility = visibility;
        this.trackingName = trackingName;
        this.tinted     = true;
    }

    NavMenuItem (int titleRes, int iconRes, int enIconRes, VisibilityRule visibility, String trackingName, boolean tinted) {
        this.titleRes   = titleRes;
        this.iconRes    = iconRes;
        this.enIconRes    = enIconRes;
        this.visibility = visibility;
        this.trackingName = trackingName;
        this.tinted     = tinted;
    }

    public String getTrackingName() {
        return trackingName;
    }
}
