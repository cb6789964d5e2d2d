/*
 * Shows one web page in a WebView configured from the launching intent, and closes at once when
 * the url extra is null or empty. onCreate reads the flags, hides the navigation bar or the open
 * button as asked, and sets up a progress bar driven by the chrome client. It also installs a link
 * filter keyed on the start page's host, then loads the page. Leaving goes through finish, which
 * can ask for confirmation first. The back key walks the page history first, and the nav buttons
 * step through history or hand the start url to an external app.
 */
package com.caltania.projectPCL.common.views.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.PclBaseActivity;

import java.util.Objects;

/**
 * In-app browser for CMS links, e-forms and the omni-channel chat. Extras: "title", "url"
 * (required; without it the screen closes), "exit_prompt" (confirm before leaving),
 * "show_navigation_bar" (back/forward/open bar, default shown), "clear_cache",
 * "hide_external_browser_button" and "show_external_browser_with_unknown_link" (a link to another
 * host than the start page's opens in the external browser).
 */
public class WebViewActivity extends PclBaseActivity implements View.OnClickListener {

    private String url;
    private boolean exitPrompt;
    private boolean externalForUnknownLink;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hutchgo_webview);
        Intent intent = getIntent();
        showErrorMessage(intent.getStringExtra("title"));
        exitPrompt = intent.getBooleanExtra("exit_prompt", false);
        externalForUnknownLink = intent.getBooleanExtra("show_external_browser_with_unknown_link", false);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        ImageButton backButton = findViewById(R.id.ib_back);
        ImageButton forwardButton = findViewById(R.id.ib_forward);
        ImageButton openButton = findViewById(R.id.ib_open);
        LinearLayout navLayout = findViewById(R.id.ll_nav);
        // The bar is hidden only when the extra is present and false; a missing extra defaults to
        // true and leaves it shown.
        if (!intent.getBooleanExtra("show_navigation_bar", true)) {
            navLayout.setVisibility(View.GONE);
        }
        if (intent.getBooleanExtra("hide_external_browser_button", false)) {
            openButton.setVisibility(View.GONE);
        }

        url = intent.getStringExtra("url");
        if (url == null || url.isEmpty()) {
            // Calls super.finish directly because exitPrompt is already read above. Going through
            // this class's finish could show the leave dialog over a screen that never loaded.
            super.finish();
            return;
        }
        // The host is taken from the start url once, and every later link is compared against it.
        // With the unknown-link flag set, a start page on host A and a tapped link on host B sends
        // the link to an external app.
        final String startHost = Uri.parse(url).getHost();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100 and reappears for any lower value, so each new
                // page load shows it again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                Uri uri = Uri.parse(link);
                if (externalForUnknownLink && !Objects.equals(uri.getHost(), startHost)) {
                    openExternal(uri);
                    return true;
                }
                return false;
            }
        });
        if (intent.getBooleanExtra("clear_cache", false)) {
            webView.clearCache(true);
        }
        webView.loadUrl(url);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    private void openExternal(Uri uri) {
        // startActivity throws ActivityNotFoundException when no app can handle the intent. The
        // exception is swallowed, so the tap does nothing instead of crashing the screen.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void finish() {
        // With exitPrompt set, finish only shows the dialog. The screen closes when Yes calls
        // WebViewActivity.super.finish, which bypasses this override so the dialog does not
        // reopen. No just dismisses the dialog.
        if (exitPrompt) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.common_leave_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WebViewActivity.super.finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.common_no), null)
                    .show();
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and reaches the parent's handling only when no
        // history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            webView.goBack();
        } else if (id == R.id.ib_forward) {
            webView.goForward();
        } else if (id == R.id.ib_open) {
            // Opens the url from the intent, not the page currently shown, which may differ after
            // navigation.
            openExternal(Uri.parse(url));
        }
    }
}
