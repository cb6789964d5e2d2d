/*
 * Shows one customer notice passed in the launching intent, rendering its content in a web view or
 * as plain text depending on its type. When the notice allows deletion, the toolbar close button
 * becomes a delete action. That action asks for confirmation and has CustomerNoticeManager delete
 * the notice. On success it returns RESULT_OK with a "deleted" extra so the caller can reload its
 * list.
 */
package com.caltania.projectPCL.customer_notice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.webview.TncWebView;
import com.caltania.projectPCL.main.models.CustomerNotice;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.navigation.DeepLinkRouter;
import com.valdenix.hcesdk.ui.ToolbarController;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class CustomerNoticeDetailActivity extends PclBaseActivity {

    /**
     * Intent extra key under which callers put the CustomerNotice parcelable.
     */
    public static String EXTRA_NOTICE = "customerNotice";

    private CustomerNotice notice;

    @Override
    public void navigateTo(String deeplinkCode, String category, DeepLinkRouter.ActionLauncher actionLauncher) {
        super.navigateTo(deeplinkCode, category, actionLauncher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notice = getIntent().getParcelableExtra(EXTRA_NOTICE);
        // Without a notice there is nothing to show, so the activity closes before inflating any
        // layout.
        if (notice == null) {
            finish();
            return;
        }

        setContentView(R.layout.customer_notice_detail);

        showErrorMessage(getString(R.string.customer_notice_title));
        ViewUtilsKt.setDialogButtonsEnabled(this, true);

        if (notice.getDeleteAllowed()) {
            presenter.showCloseButton(R.drawable.icon_delete, new ToolbarController.ToolbarCloseListener() {
                @Override
                public void onCloseClick() {
                    // The dialog cannot be dismissed by back or outside taps; only OK or Cancel
                    // close it.
                    new AlertDialog.Builder(CustomerNoticeDetailActivity.this, R.style.AlertDialogTheme)
                            .setTitle(R.string.customer_notice_delete_title)
                            .setMessage(R.string.customer_notice_delete_message).setCancelable(false)
                            .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    CustomerNoticeManager.getInstance(CustomerNoticeDetailActivity.this).deleteNotice(notice, new CustomerNoticeManager.DeleteCallback() {
                                        @Override
                                        public void onDeleted(boolean success) {
                                            // On failure nothing happens and the user stays on the
                                            // detail screen.
                                            if (success) {
                                                Intent intent = new Intent();
                                                intent.putExtra("deleted", true);
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            }
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(R.string.common_cancel, null)
                            .show();
                }
            });
        } else {
            presenter.showWhiteCloseButton(false, null);
        }

        TextView tvTime = findViewById(R.id.tv_time);
        TextView messageText = findViewById(R.id.tv_message);
        TextView tncTxt = findViewById(R.id.textView);
        ScrollView scrollView = findViewById(R.id.scrollView);
        TncWebView webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // Scales web text by screen density, truncated to an int: density 2.0 gives 200, density
        // 2.625 gives 262.
        float fPercent = (getResources().getDisplayMetrics().density) * 100;
        int iPercent = (int) fPercent;
        webSettings.setTextZoom(iPercent);
        webView.resetWebViewClient();

        tvTime.setText(DateFormatUtils.formatDateWithPattern(notice.getCreateDate(), "yyyy-MM-dd HH:mm"));
        messageText.setText(notice.getLocalizedNoticeTitle(this));
        // When fromString returns null for an unrecognised type, no content is loaded and both
        // views keep their layout visibility.
        CustomerNotice.NoticeType noticeType = CustomerNotice.NoticeType.fromString(notice.getNoticeType());
        if (noticeType != null) {
            switch (noticeType) {
                case U:
                    // For type U the localized content is treated as a URL to load.
                    webView.loadUrl(notice.getLocalizedNoticeContent(this));
                    break;
                case H:
                    // For type H the content is an HTML string; with a null base URL, relative
                    // links have no base to resolve against.
                    webView.loadDataWithBaseURL(null, notice.getLocalizedNoticeContent(this), "text/html; charset=utf-8", "UTF-8", null);
                    break;
                case T:
                    tncTxt.setText(notice.getLocalizedNoticeContent(this));
                    break;
            }
            // Only type T uses the scroll view with plain text; U and H show the web view instead.
            webView.setVisibility((noticeType == CustomerNotice.NoticeType.T) ? View.GONE : View.VISIBLE);
            scrollView.setVisibility((noticeType == CustomerNotice.NoticeType.T) ? View.VISIBLE : View.GONE);
        }
    }

}
