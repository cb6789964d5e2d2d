/*
 * Handles side-menu taps. Each click reads the NavMenuItem stored in the view's tag and logs an
 * analytics event with its tracking name. It then either opens a fixed screen for that item here
 * or hands the item to the subclass through onMenuItemClick. The Activity given at construction is
 * the context for every Intent, the analytics log and the preference read.
 */
package app.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltania.projectPCL.about_us.AboutUsActivity;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.common.views.webview.WebViewActivity;
import com.caltania.projectPCL.contact_us.ContactUsActivity;
import com.caltania.projectPCL.creditcard.newapplication.fragments.NewApplicationActivity;
import com.caltania.projectPCL.creditcard.promotion.PromotionActivity;
import com.caltania.projectPCL.creditcard.report_unauthorized_transaction.ReportUnauthorizedTransactionActivity;
import com.caltania.projectPCL.creditcard.singledoc.SingleDocActivity;
import com.caltania.projectPCL.customer_notice.CustomerNoticeListActivity;

import java.util.HashMap;
import java.util.Map;

import app.cms.CmsCache;
import app.analytics.AnalyticsTracker;
import app.analytics.PrefsUtils;

public abstract class MenuClickListener implements View.OnClickListener {
    
    /**
     * Context for every Intent started here, for the analytics call and for the session preference
     * lookup.
     */
    private Activity activity;
    
    public MenuClickListener(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Receives every item the switch in onClick does not route itself: HEADER, MISSION,
     * LUCKY_DRAW, CARD_ACTIVATION, CARD_LOST, ACCOUNT_AMENDMENT, STATEMENT_OPTION, SETTINGS and
     * LOGOUT.
     */
    public abstract void onMenuItemClick(NavMenuItem menuItem);

    @Override
    public final void onClick(View view) {
        // The tag must be a NavMenuItem, as NavMenuAdapter sets on header and row views. Any other
        // tag throws ClassCastException, and a missing tag fails with NullPointerException at the
        // tracking-name read.
        NavMenuItem menuItem = (NavMenuItem) view.getTag();
        Map<String, String> map = new HashMap<String, String>();
        map.put("item_name", menuItem.getTrackingName());
        // Logged before the switch, so every tap is counted even when no screen opens, as when the
        // approval-status code is not cached.
        AnalyticsTracker.logActivityEventWithParams(this.activity, null, "cdp_omc_general", "omc_general_side_menu_click", map);
        switch(menuItem) {
            case SPENDING_OFFER       : performSpendingOffer(); break;
            case NEW_APPLICATION      : performNewApplication(); break;
            case UPLOAD_DOC           : performUploadDoc(); break;
            case CARD_APPROVAL_STATUS : performCardApprovalStatus(); break;
            case REPORT_UNAUTHOTIZED_TRANSACTION : performReportUnauthotizedTransaction(); break;
            case CONTACT_US: performContactUs(); break;
            case CUSTOMER_NOTICE  : performCustomerNotice(); break;

            case ABOUT_US:
				Intent intent = new Intent(activity, AboutUsActivity.class);
				this.activity.startActivity(intent);
				break;

            default                   : onMenuItemClick(menuItem); break;
        }
    }

    private void performContactUs() {
        Intent intent = new Intent(activity, ContactUsActivity.class);
        activity.startActivity(intent);
    }

    public boolean isLoggedIn() {
        String sessionId = PrefsUtils.getString2(activity, "PREF_0004");
        // True only for a non-null, non-empty stored string; an empty string counts as logged out.
        return sessionId != null && !sessionId.isEmpty();
    }

    private void performSpendingOffer() {
        Intent intent = new Intent(activity, PromotionActivity.class);
        activity.startActivity(intent);
    }
    
    private void performNewApplication() {
        Intent intent = new Intent(activity, NewApplicationActivity.class);
        activity.startActivity(intent);
    }
    
    private void performUploadDoc() {
        Intent intent = new Intent(activity, SingleDocActivity.class);
        activity.startActivity(intent);
    }
    
    private void performCardApprovalStatus() {

        // Looks up the cached CMS code whose ref equals the enum constant's name; its title and
        // code become the web view's title and URL extras.
        Code code = CmsCache.getInstance(activity).getCodeStore().getByRef(Code.Ref.REF_CODE_APPROVAL_STATUS.name());
        
        // With no cached code the tap does nothing beyond the analytics event already logged.
        if (code != null) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", code.getTitle());
            intent.putExtra("url", code.getCode());
            activity.startActivity(intent);
        }
    }

    private void performReportUnauthotizedTransaction() {
        Intent intent = new Intent(activity, ReportUnauthorizedTransactionActivity.class);
        activity.startActivity(intent);
    }
    
    private void performCustomerNotice() {
        Intent intent = new Intent(activity, CustomerNoticeListActivity.class);
        activity.startActivity(intent);
    }
}
