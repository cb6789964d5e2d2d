package com.valdenix.hcesdk.nav;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltania.projectPCL.about_us.AboutUsActivity;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.common.views.webview.WebViewActivity;
import com.caltania.projectPCL.creditcard.newapplication.fragments.NewApplicationActivity;
import com.caltania.projectPCL.creditcard.promotion.PromotionActivity;
import com.caltania.projectPCL.creditcard.report_unauthorized_transaction.ReportUnauthorizedTransactionActivity;
import com.caltania.projectPCL.creditcard.singledoc.SingleDocActivity;
import com.caltania.projectPCL.customer_notice.CustomerNoticeListActivity;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;

/**
 * Click handler of the drawer entries. The entries every screen opens the same way are opened
 * here; then onItemSelected gets every clicked entry, so the screen can add its own handling.
 */
public abstract class NavItemListener implements View.OnClickListener {

    private final Activity activity;

    public NavItemListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onItemSelected(NavItem navItem);

    /**
     * Registered means a user id is stored (PREF_0004).
     */
    public boolean isUserRegistered() {
        String userId = SharedPrefsHelper.getString(activity, "PREF_0004");
        return userId != null && !userId.isEmpty();
    }

    @Override
    public final void onClick(View view) {
        NavItem item = (NavItem) view.getTag();
        switch (item) {
            case SPENDING_OFFER:
                activity.startActivity(new Intent(activity, PromotionActivity.class));
                break;
            case NEW_APPLICATION:
                activity.startActivity(new Intent(activity, NewApplicationActivity.class));
                break;
            case UPLOAD_DOC:
                activity.startActivity(new Intent(activity, SingleDocActivity.class));
                break;
            case CARD_APPROVAL_STATUS:
                openApprovalStatus();
                break;
            case REPORT_UNAUTHORIZED_TRANSACTION:
                activity.startActivity(new Intent(activity, ReportUnauthorizedTransactionActivity.class));
                break;
            case CUSTOMER_NOTICE:
                activity.startActivity(new Intent(activity, CustomerNoticeListActivity.class));
                break;
            case ABOUT_US:
                activity.startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            default:
                break;
        }
        onItemSelected(item);
    }

    /**
     * The approval-status page is the CMS code REF_CODE_APPROVAL_STATUS; without it nothing opens.
     */
    private void openApprovalStatus() {
        Code code = null;
        try {
            LocalizedValue value = CmsRepository.getInstance(activity).getCodeCache()
                    .get(Code.Ref.REF_CODE_APPROVAL_STATUS.name());
            code = (Code) value.getForCurrentLanguage(activity);
        } catch (Exception ignored) {
        }
        if (code != null) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", code.getTitle());
            intent.putExtra("url", code.getCode());
            activity.startActivity(intent);
        }
    }
}
