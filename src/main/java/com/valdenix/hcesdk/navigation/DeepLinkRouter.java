/*
 * Turns a pair of strings, an action type and a value, into a screen launch. navigate parses the
 * type into ActionType and acts through an ActionLauncher, either the caller's or a default one
 * over this router's Context. The launcher opens an external browser, the in-app web view, a
 * deep-link activity, or a native screen. Native screens go through DestinationNavigator, whose
 * constructor switches on an already parsed Destination and starts the matching activity. Five of
 * those choose a banking, registration or login screen from the session state and pass the tab to
 * show. Unknown type or destination strings end the flow without launching anything.
 */
package com.valdenix.hcesdk.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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
import com.valdenix.hcesdk.util.SessionStateHelper;

public class DeepLinkRouter {
    private Context context;
    /**
     * Overwritten on every navigate call and holds the launcher for that call only.
     */
    private ActionLauncher launcher;

    public enum ActionType {
        ACTION_EXTERNAL_BROWSER,
        ACTION_IN_APP_WEBVIEW,
        ACTION_IN_APP_NATIVE,
        ACTION_DEEPLINK;


        /**
         * Matches exact, case-sensitive constant names through valueOf; any failure, including a
         * null or unknown name, is caught and gives null instead of an exception.
         */
        public static ActionType parse(String action) {
            ActionType result = null;
            try {
                result = valueOf(action);
            } catch (Exception ex) {

            }
            return result;
        }
    }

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
        MY_REWARD,
        ;

        /**
         * Same lenient parse: "MY_REWARD" gives MY_REWARD, while "my_reward" or null gives null.
         */
        public static Destination parse(String destination) {
            Destination result = null;
            try {
                result = valueOf(destination);
            } catch (Exception ex) {

            }
            return result;
        }
    }

    public DeepLinkRouter(Context context) {
        this.context = context;
    }

    /**
     * Example: ("ACTION_IN_APP_NATIVE", "REPAYMENT", null) parses to ACTION_IN_APP_NATIVE, builds
     * a default launcher over this router's Context, parses REPAYMENT and ends in openRepayment,
     * which picks a screen by session state.
     */
    public void navigate(String actionType, String actionValue, ActionLauncher customLauncher) {
        launcher = customLauncher;

        if (customLauncher == null) {
            launcher = new ActionLauncher(context);
        }

        ActionType action = ActionType.parse(actionType);

        // An unrecognised action type stops here, before any launcher method is called.
        if (action == null) return;

        switch (action) {
            case ACTION_EXTERNAL_BROWSER:
                launcher.openExternalBrowser(actionValue);
                break;
            case ACTION_IN_APP_WEBVIEW:
                // Web views opened through this path always get a null title and no exit prompt.
                launcher.openWebView(actionValue, null, false);
                break;
            case ACTION_IN_APP_NATIVE:
                // A bad destination name arrives here as null, and DestinationNavigator returns
                // without starting anything.
                launcher.openNativeScreen(Destination.parse(actionValue));
                break;
            case ACTION_DEEPLINK:
                launcher.openDeepLink(actionValue);
                break;
        }
    }

    /**
     * Its methods are protected, so a subclass passed to navigate can change how any action is
     * launched while the routing stays the same.
     */
    public static class ActionLauncher {
        private Context context;

        public ActionLauncher(Context context) {
            this.context = context;
        }

        protected void openNativeScreen(Destination destination) {
            // Constructing the navigator is what launches the screen; the object itself is not
            // kept.
            DestinationNavigator navigator = new DestinationNavigator(context, destination);
        }

        protected void openExternalBrowser(String url) {
            // Hands the URL to whatever activity the system resolves for ACTION_VIEW, normally
            // outside this app.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }

        protected void openWebView(String url, String title, boolean withExit) {
            // The page goes to WebViewActivity through the extras "title", "url" and
            // "exit_prompt"; title may be null.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("exit_prompt", withExit);
            context.startActivity(intent);
        }

        protected void openDeepLink(String deepLink) {
            // The URI goes to DeepLinkActivity, not to the system resolver. Any exception thrown
            // while parsing or starting it is swallowed, so a failed deep link launches nothing.
            try {
                Uri deepLinkUri = Uri.parse(deepLink);
                Intent intent = new Intent(context, DeepLinkActivity.class);
                intent.setData(deepLinkUri);
                context.startActivity(intent);
            } catch (Exception ex) {
                // open deep link fails
            }
        }
    }

    /**
     * All the work happens in the constructor: building one starts the activity for its
     * destination.
     */
    public static class DestinationNavigator {
        private Context context;

        public DestinationNavigator(Context context, Destination destination) {
            this.context = context;

            // Unknown destination names parse to null
            if (destination == null) {
                return;
            }

            switch (destination) {
                case CARD_APPLICATION:
                    openNewApplication();
                    break;
                case CARD_ACTIVATION:
                    openCardActivation();
                    break;
                case UPLOAD_DOCUMENT:
                    openSingleDoc();
                    break;
                case REPORT_UNAUTHORIZED_TRANSACTION:
                    openUnauthorizedReport();
                    break;
                case CUSTOMER_NOTICE:
                    openCustomerNotices();
                    break;
                case WEWA_DAILY_SHAKE:
                    openDailyOffers();
                    break;
                case MY_ACCOUNT:
                    openAccount();
                    break;
                case REPAYMENT:
                    openRepayment();
                    break;
                case QUICK_CASH:
                    openZenveFen();
                    break;
                case PROMOTION:
                    openPromotion();
                    break;
                case MY_REWARD:
                    openReward();
                    break;
            }
        }

        /**
         * This screen and those of the other destinations without a session check start directly,
         * whatever the user's session state.
         */
        protected void openCardActivation() {
            Intent intent = new Intent(context, CardActivationActivity.class);
            context.startActivity(intent);
        }

        protected void openNewApplication() {
            Intent intent = new Intent(context, NewApplicationActivity.class);
            context.startActivity(intent);
        }

        protected void openCustomerNotices() {
            Intent intent = new Intent(context, CustomerNoticeListActivity.class);
            context.startActivity(intent);
        }

        /**
         * Chooses the screen from the session state: logged-in users go to MobileBankingActivity,
         * guests to RegistrationActivity and registered users to LoginActivity. Each gets the
         * AccountSummary tab under "mobile_banking_nav", and a state not listed here starts
         * nothing.
         */
        protected void openAccount() {
            Intent intent;
            switch (SessionStateHelper.getSessionState(context)) {
                case LOGGED_IN:
                    intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                    context.startActivity(intent);
                    break;
                case GUEST:
                    intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                    context.startActivity(intent);
                    break;
                case REGISTERED:
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                    context.startActivity(intent);
                    break;
            }
        }

        /**
         * Same three-way choice as openAccount, but carrying the Reward tab.
         */
        protected void openReward() {
            Intent intent;
            switch (SessionStateHelper.getSessionState(context)) {
                case LOGGED_IN:
                    intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Reward);
                    context.startActivity(intent);
                    break;
                case GUEST:
                    intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Reward);
                    context.startActivity(intent);
                    break;
                case REGISTERED:
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Reward);
                    context.startActivity(intent);
                    break;
            }
        }

        /**
         * Same three-way choice as openAccount, but carrying the Promotion tab.
         */
        protected void openPromotion() {
            Intent intent;
            switch (SessionStateHelper.getSessionState(context)) {
                case LOGGED_IN:
                    intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Promotion);
                    context.startActivity(intent);
                    break;
                case GUEST:
                    intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Promotion);
                    context.startActivity(intent);
                    break;
                case REGISTERED:
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Promotion);
                    context.startActivity(intent);
                    break;
            }
        }

        /**
         * Reached from QUICK_CASH; same three-way choice as openAccount, but carrying the
         * Installment tab.
         */
        protected void openZenveFen() {
            Intent intent;
            switch (SessionStateHelper.getSessionState(context)) {
                case LOGGED_IN:
                    intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Installment);
                    context.startActivity(intent);
                    break;
                case GUEST:
                    intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Installment);
                    context.startActivity(intent);
                    break;
                case REGISTERED:
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Installment);
                    context.startActivity(intent);
                    break;
            }
        }

        /**
         * Same three-way choice as openAccount, but carrying the Repayment tab.
         */
        protected void openRepayment() {
            Intent intent;
            switch (SessionStateHelper.getSessionState(context)) {
                case LOGGED_IN:
                    intent = new Intent(context, MobileBankingActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Repayment);
                    context.startActivity(intent);
                    break;
                case GUEST:
                    intent = new Intent(context, RegistrationActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Repayment);
                    context.startActivity(intent);
                    break;
                case REGISTERED:
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Repayment);
                    context.startActivity(intent);
                    break;
            }
        }

        protected void openUnauthorizedReport() {
            Intent intent = new Intent(context, ReportUnauthorizedTransactionActivity.class);
            context.startActivity(intent);
        }

        protected void openSingleDoc() {
            Intent intent = new Intent(context, SingleDocActivity.class);
            context.startActivity(intent);
        }

        protected void openDailyOffers() {
            Intent intent = new Intent(context, DailyOffersActivity.class);
            context.startActivity(intent);
        }
    }
}
