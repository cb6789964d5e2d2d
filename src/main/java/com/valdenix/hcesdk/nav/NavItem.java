package com.valdenix.hcesdk.nav;

import com.caltania.projectPCL.R;

/**
 * Entries of the side drawer of the main menu, in the order shown. OOB_AUTH is the drawer's
 * header; it carries the pending-approval menu.
 */
public enum NavItem {
    OOB_AUTH(R.string.menu_about_us, R.drawable.icon_my_account, Visibility.ALWAYS),
    MISSION(R.string.menu_mission, 2131165795, Visibility.ALWAYS),
    WORLD_CUP(0, 0, Visibility.NONE),
    SPENDING_OFFER(R.string.menu_spending_offer, R.drawable.icon_promotion, Visibility.LOGOUT),
    NEW_APPLICATION(R.string.menu_apply_card, R.drawable.icon_new_application, Visibility.ALWAYS),
    UPLOAD_DOC(R.string.common_upload_doc, R.drawable.icon_upload_doc, Visibility.ALWAYS),
    CARD_ACTIVATION(R.string.card_activation_title, R.drawable.icon_apply_credit_card, Visibility.ALWAYS),
    CARD_APPROVAL_STATUS(R.string.card_approval_status_title, R.drawable.icon_apply_credit_card, Visibility.ALWAYS),
    CARD_LOST(R.string.card_lost_title, R.drawable.icon_apply_credit_card, Visibility.ALWAYS),
    REPORT_UNAUTHORIZED_TRANSACTION(R.string.report_unauthorized_transaction_title, 2131166097, Visibility.LOGIN),
    CUSTOMER_NOTICE(R.string.customer_notice_title, R.drawable.icon_customer_notice, Visibility.ALWAYS),
    SETTINGS(R.string.settings_actionbar_title, R.drawable.icon_settings, Visibility.ALWAYS),
    ABOUT_US(R.string.menu_about_us, R.drawable.icon_tnc, Visibility.ALWAYS),
    ;

    /** NONE: never listed; the item is reached only through deep links. */
    enum Visibility {
        ALWAYS,
        LOGIN,
        LOGOUT,
        NONE,
    }

    final int titleRes;
    final int iconRes;
    final Visibility visibility;

    NavItem(int titleRes, int iconRes, Visibility visibility) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.visibility = visibility;
    }
}
