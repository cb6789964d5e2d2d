/*
 * Turns a pair of CMS-supplied strings, an action type and an action value, into a screen launch.
 * route parses the type into ActionType and passes the value to a LinkOpener. The LinkOpener opens
 * an ACTION_VIEW browser intent, the in-app WebViewActivity, or DeepLinkActivity with the value as
 * its data Uri. For native actions it builds an ActivityLauncher, whose constructor maps a
 * Destination to an activity. Account-area destinations check SessionStatus first and open
 * registration, login or the mobile banking screen with a bottom-menu tab as an extra. An
 * unparseable type or destination name ends the call without launching anything.
 */
package app.cms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.SessionStatus;

import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.common.views.webview.WebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.activation.CardActivationActivity;
import com.caltania.projectPCL.creditcard.newapplication.fragments.NewApplicationActivity;
import com.caltania.projectPCL.creditcard.promotion.DailyOffersActivity;
import com.caltania.projectPCL.creditcard.report_unauthorized_transaction.ReportUnauthorizedTransactionActivity;
import com.caltania.projectPCL.creditcard.singledoc.SingleDocActivity;
import com.caltania.projectPCL.customer_notice.CustomerNoticeListActivity;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.caltania.projectPCL.main.DeepLinkActivity;

/**
 * One router may be reused for many route calls; each call replaces the stored navigator rather
 * than accumulating state.
 */
public class ActionRouter {

    /* Internal Variables
     * ---------------------------------------------------------------------------------------------
     */
    private Context context;
    /**
     * Reassigned at the start of every route call, so it only reflects the most recent call's
     * opener.
     */
    private LinkOpener navigator;

    /* Types
     * ---------------------------------------------------------------------------------------------
     */
    public enum ActionType {
        /**
         * Constant names must match the incoming type string exactly, because parse uses valueOf,
         * which is case-sensitive.
         */
        ACTION_EXTERNAL_BROWSER, // External Browser
        ACTION_IN_APP_WEBVIEW,
        ACTION_IN_APP_NATIVE,
        ACTION_DEEPLINK;

        /**
         * Returns null instead of throwing: valueOf raises IllegalArgumentException for an unknown
         * name and NullPointerException for null, and both are caught. For example
         * "ACTION_DEEPLINK" yields ACTION_DEEPLINK, while "action_deeplink" or "" yields null.
         */
        public static ActionType parse(String value) {
            try {
                return ActionType.valueOf(value);
            } catch (Exception error) {
                // - do nothing
            }
            return null;
        }
    }

    /**
     * Native screens reachable through ACTION_IN_APP_NATIVE; the action string must equal a
     * constant name exactly, e.g. "QUICK_CASH".
     */
    public enum Destination {
        CARD_APPLICATION,
        CARD_ACTIVATION,
        UPLOAD_DOCUMENT,
        REPORT_UNAUTHORIZED_TRANSACTION,
        CUSTOMER_NOTICE,
        WEWA_DAILY_SHAKE,
        MY_ACCOUNT,
        REPAYMENT,
        QUICK_CASH,
        PROMOTION,
        MY_REWARD;

        /**
         * Same null-on-failure contract as ActionType.parse, so an unknown destination name
         * reaches ActivityLauncher as null and nothing is launched.
         */
        public static Destination parse(String value) {
            try {
                return Destination.valueOf(value);
            } catch (Exception error) {
                // - do nothing
            }
            return null;
        }
    }

    /* Constructors
     * ---------------------------------------------------------------------------------------------
     */
    public ActionRouter(Context context) {
        this.context = context;
    }

    /* Methods
     * ---------------------------------------------------------------------------------------------
     */
    public void route(String actionType, String action, LinkOpener navigator) {
        // A caller may pass its own LinkOpener subclass to override the protected open methods;
        // passing null falls back to a new default opener built on the router's context.
        this.navigator = navigator;

        // - Optional LinkOpener
        if (this.navigator == null) {
            this.navigator = new LinkOpener(context);
        }

        // - Parse Type
        ActionType type = ActionType.parse(actionType);

        // - Unknown type
        if (type == null) {
            // Nothing is reported back; the action string is ignored entirely.
            return;
        }

        // - Dispatch by type
        switch (type) {
            case ACTION_EXTERNAL_BROWSER: {
                // The action is treated as a URL and handed to the system as an ACTION_VIEW
                // intent.
                this.navigator.openBrowser(action);
                break;
            }
            case ACTION_IN_APP_WEBVIEW: {
                // CMS links open with no title and with the exit prompt turned off.
                this.navigator.openWebView(action, null, false);
                break;
            }
            case ACTION_IN_APP_NATIVE: {
                // Here the action string is a Destination name, not a URL; a null result from
                // parse is tolerated by ActivityLauncher.
                Destination dest = Destination.parse(action);
                this.navigator.launchNative(dest);
                break;
            }
            case ACTION_DEEPLINK: {
                // Parse and launch failures for the deep link are swallowed inside openDeepLink.
                this.navigator.openDeepLink(action);
                break;
            }
            // Every ActionType constant has its own case above, so only the non-null enum values
            // already handled reach this switch.
            default:
                break;
        }
    }

    /* Inner Class
     * ---------------------------------------------------------------------------------------------
     */
    public static class LinkOpener {

        /* Internal Variables
         * -----------------------------------------------------------------------------------------
         */
        private Context context;

        /* Constructors
         * -----------------------------------------------------------------------------------------
         */
        public LinkOpener(Context context) {
            this.context = context;
        }

        /* Routing
         * -----------------------------------------------------------------------------------------
         */
        protected void openWebView(String link, String title, boolean isExitPrompt) {
            // The link and display options travel as string-keyed extras "url", "title" and
            // "exit_prompt"; a null title is stored as null.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", link);
            intent.putExtra("exit_prompt", isExitPrompt);
            context.startActivity(intent);
        }

        protected void openDeepLink(String link) {
            // Any exception is caught, such as the NullPointerException Uri.parse throws for a
            // null link or a failure from startActivity, so a bad deep link silently does nothing.
            try {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(context, DeepLinkActivity.class);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception error) {
                // - do nothing
            }
        }

        protected void openBrowser(String link) {
            // Not wrapped in try/catch. A null link, or an intent that no installed app can
            // handle, therefore raises an exception out to the caller of route.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            context.startActivity(intent);
        }

        protected void launchNative(Destination destination) {
            // The launcher does all its work in its constructor, so the created object is not
            // kept.
            new ActivityLauncher(context, destination);
        }
    }

    /**
     * Chooses and starts an activity for a Destination at construction time; every launch method
     * is protected so a subclass can replace individual screens.
     */
    public static class ActivityLauncher {

        /* Internal Variables
         * -----------------------------------------------------------------------------------------
         */
        private Context context;

        /* Constructors
         * ------------------------------------------------------------------------------------
         */
        public ActivityLauncher(Context context, Destination destination) {
            // Must be assigned before the switch, since every launch method below reads context.
            this.context = context;

            // - Unknown destination
            if (destination == null) {
                // A null destination, produced by an unmatched name in Destination.parse, leaves
                // the launcher without launching anything.
                return;
            }

            // The first six destinations open a fixed activity. MY_ACCOUNT, REPAYMENT, QUICK_CASH,
            // PROMOTION and MY_REWARD go through a session check and carry a bottom-menu tab.
            switch (destination) {
                case CARD_APPLICATION: {
                    launchCardApplication();
                    break;
                }
                case CARD_ACTIVATION: {
                    launchCardActivation();
                    break;
                }
                case UPLOAD_DOCUMENT: {
                    launchSingleDoc();
                    break;
                }
                case REPORT_UNAUTHORIZED_TRANSACTION: {
                    launchReportUnauthorized();
                    break;
                }
                case CUSTOMER_NOTICE: {
                    launchCustomerNotice();
                    break;
                }
                case WEWA_DAILY_SHAKE: {
                    launchDailyOffers();
                    break;
                }
                case MY_ACCOUNT:
                    launchMyAccount();
                    break;
                case REPAYMENT:
                    launchRepayment();
                    break;
                case QUICK_CASH:
                    // QUICK_CASH is served by launchZenveFen, which targets the Installment tab.
                    launchZenveFen();
                    break;
                case PROMOTION:
                    launchPromotion();
                    break;
                case MY_REWARD:
                    launchMyReward();
                    break;

                default:
                    break;
            }
        }

        /* Menu Methods
         * ------------------------------------------------------------------------------------
         */
        protected void launchMyAccount() {
            // Gates the account summary on session state: GUEST goes to RegistrationActivity,
            // REGISTERED to LoginActivity and LOGGED_IN straight to MobileBankingActivity. All
            // three carry the AccountSummary tab under the "mobile_banking_nav" extra. A status
            // outside these three cases starts nothing.
            switch (SessionStatus.getSessionStatus(context)) {
                case GUEST: {
                    Intent intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.AccountSummary);
                    context.startActivity(intent);
                    break;
                }
                case REGISTERED: {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.AccountSummary);
                    context.startActivity(intent);
                    break;
                }
                case LOGGED_IN: {
                    Intent intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.AccountSummary);
                    context.startActivity(intent);
                    break;
                }
            }
        }

        protected void launchMyReward() {
            // Same session gate as launchMyAccount, with the Reward tab as the
            // "mobile_banking_nav" extra.
            switch (SessionStatus.getSessionStatus(context)) {
                case GUEST: {
                    Intent intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Reward);
                    context.startActivity(intent);
                    break;
                }
                case REGISTERED: {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Reward);
                    context.startActivity(intent);
                    break;
                }
                case LOGGED_IN: {
                    Intent intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Reward);
                    context.startActivity(intent);
                    break;
                }
            }
        }

        protected void launchPromotion() {
            // Same session gate as launchMyAccount, with the Promotion tab as the extra.
            switch (SessionStatus.getSessionStatus(context)) {
                case GUEST: {
                    Intent intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Promotion);
                    context.startActivity(intent);
                    break;
                }
                case REGISTERED: {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Promotion);
                    context.startActivity(intent);
                    break;
                }
                case LOGGED_IN: {
                    Intent intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Promotion);
                    context.startActivity(intent);
                    break;
                }
            }
        }

        protected void launchZenveFen() {
            // Same session gate as launchMyAccount, with the Installment tab as the extra; reached
            // from QUICK_CASH.
            switch (SessionStatus.getSessionStatus(context)) {
                case GUEST: {
                    Intent intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Installment);
                    context.startActivity(intent);
                    break;
                }
                case REGISTERED: {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Installment);
                    context.startActivity(intent);
                    break;
                }
                case LOGGED_IN: {
                    Intent intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Installment);
                    context.startActivity(intent);
                    break;
                }
            }
        }

        protected void launchRepayment() {
            // Same session gate as launchMyAccount, with the Repayment tab as the extra.
            switch (SessionStatus.getSessionStatus(context)) {
                case GUEST: {
                    Intent intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Repayment);
                    context.startActivity(intent);
                    break;
                }
                case REGISTERED: {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Repayment);
                    context.startActivity(intent);
                    break;
                }
                case LOGGED_IN: {
                    Intent intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav",
                        PclBottomMenu.Tab.Repayment);
                    context.startActivity(intent);
                    break;
                }
            }
        }

        /* Navigation Methods
         * ------------------------------------------------------------------------------------
         */
        protected void launchCardActivation() {
            // The remaining destinations need no session check and start their activity with no
            // extras.
            Intent intent = new Intent(context, CardActivationActivity.class);
            context.startActivity(intent);
        }

        protected void launchCardApplication() {
            Intent intent = new Intent(context, NewApplicationActivity.class);
            context.startActivity(intent);
        }

        protected void launchCustomerNotice() {
            Intent intent = new Intent(context, CustomerNoticeListActivity.class);
            context.startActivity(intent);
        }

        protected void launchReportUnauthorized() {
            Intent intent = new Intent(context, ReportUnauthorizedTransactionActivity.class);
            context.startActivity(intent);
        }

        protected void launchSingleDoc() {
            Intent intent = new Intent(context, SingleDocActivity.class);
            context.startActivity(intent);
        }

        protected void launchDailyOffers() {
            Intent intent = new Intent(context, DailyOffersActivity.class);
            context.startActivity(intent);
        }
    }
}
