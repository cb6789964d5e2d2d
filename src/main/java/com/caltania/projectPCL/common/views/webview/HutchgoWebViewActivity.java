/*
 * An in-app browser driven by Intent extras: url, which is required or the activity closes at
 * once, plus title, exit_prompt and show_navigation_bar. onCreate styles the bars and configures a
 * GaWebView. It installs a chrome client for progress and file uploads, and a view client that
 * sends omni_external=Y links to another app. An upload first requests camera permission (code
 * 2001), then opens a chooser offering an image capture or any openable file (code 1001). The
 * result returns through onActivityResult to the page's pending callback.
 */
package com.caltania.projectPCL.common.views.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.app.ActivityCompat;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.util.DeepLinkHolder;
import com.valdenix.hcesdk.util.ViewUtilsKt;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import androidx.core.view.WindowInsetsControllerCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HutchgoWebViewActivity extends PclBaseActivity implements View.OnClickListener {

    private String url;
    private boolean exitPrompt = false;
    private boolean showNavigationBar = true;
    private GaWebView webView;
    private ProgressBar progressBar;
    private ImageButton backButton, forwardButton, openButton;
    private LinearLayout navLayout;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> fileChooserCallback;
    private File cameraImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hutchgo_webview);
        LocaleUtils.setLocale(this, LocaleUtils.getLanguage(this));
        ViewUtilsKt.setDialogButtonsEnabled(this, false);
        showErrorMessage(getIntent().getStringExtra("title"));

        exitPrompt = getIntent().getBooleanExtra("exit_prompt", false);
        // When false, the back, forward and open buttons are hidden; the default is true.
        showNavigationBar = getIntent().getBooleanExtra("show_navigation_bar", true);

        // Pairs with onStop, which stores an empty string again.
        DeepLinkHolder.setCachedValue(getString(R.string.common_leave_message));
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        backButton = findViewById(R.id.ib_back);
        forwardButton = findViewById(R.id.ib_forward);
        openButton = findViewById(R.id.ib_open);
        navLayout = findViewById(R.id.ll_nav);

        Window window = this.getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        insetsController.setAppearanceLightStatusBars(true);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.offer_platform_grey));
        getNavigator().toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.offer_platform_grey));
        getNavigator().setTitleColor(ContextCompat.getColor(this, R.color.common_firstColor_black));

        progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.offer_platform_grey)));

        if(!showNavigationBar) navLayout.setVisibility(View.GONE);

        url = getIntent().getStringExtra("url");
        if (url == null || url.isEmpty()) {
            // Calls super.finish directly to skip the exit prompt, since no page was loaded.
            super.finish();
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        WebChromeClient chooserClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: at progress 40 the bar shows 40; only 100 hides it.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                      FileChooserParams fileChooserParams) {
                // A new request while one is still pending first answers the old callback with
                // null so that callback is not left waiting.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = filePathCallback;

                int permissionCheck = ContextCompat.checkSelfPermission(HutchgoWebViewActivity.this, Manifest.permission.CAMERA);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            HutchgoWebViewActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            2001
                    );
                } else {
                    HutchgoWebViewActivity.this.openFileChooser();
                }
                // Returning true tells WebView this activity will invoke filePathCallback. That
                // happens in handleFileChooserResult, or in the null answer above when a newer
                // request replaces it.
                return true;
            }
        };
        webView.setWebChromeClient(chooserClient);

        webView.setWebViewClient(new WebViewClient() {
            // Links flagged with omni_external=Y open outside the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    // If the parameter is missing, getQueryParameter returns null and the call on
                    // it throws. The catch swallows this, and returning false lets the WebView
                    // load the URL itself. equalsIgnoreCase also accepts "y".
                    if (uri.getQueryParameter("omni_external").equalsIgnoreCase("Y")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception ignore) {}
                return false;
            }
        });

        // Passing true also deletes disk cache files, so each opening fetches the page fresh.
        webView.clearCache(true);
        webView.loadUrl(url);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public void finish() {
        if (exitPrompt) {
            new AlertDialog.Builder(this, R.style.WeWaClubAlertDialogTheme)
                    .setMessage(getString(R.string.common_leave_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // HutchgoWebViewActivity.super.finish bypasses this override, so
                            // confirming closes without asking again.
                            HutchgoWebViewActivity.super.finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.common_no), null)
                    .show();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close_only_black, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_form_cancel:
                // Goes through the overridden finish, so the close item shows the exit prompt when
                // it is enabled.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web history before the activity's own back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        DeepLinkHolder.setCachedValue("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                webView.goBack();
                break;
            case R.id.ib_forward:
                webView.goForward();
                break;
            case R.id.ib_open:
                Intent openIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the starting url from the Intent, not the page currently shown.
                openIntent.setData(Uri.parse(url));
                startActivity(openIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1001) {
            if (uploadMessage == null && fileChooserCallback == null) {
                return;
            }

            // result is used only by the single-Uri uploadMessage path below.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            // The multi-file callback takes precedence; handleFileChooserResult answers it and
            // clears it.
            if (fileChooserCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
                return;
            }

            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    private void openFileChooser() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Camera capture is offered only if a camera app resolves and a temp file was created. The
        // file's FileProvider URI is passed as EXTRA_OUTPUT so the camera writes into it.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                createImageFile();
            } catch (IOException ignored) {
                cameraImageFile = null;
            }
            if (cameraImageFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, getString(R.string.authority), cameraImageFile));
            }
        }

        Intent intentArray;
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        // The generic content picker is always the chooser's main entry; the camera intent is
        // added only as an extra initial option.
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent());
        if (takePictureIntent.resolveActivity(getPackageManager()) != null && cameraImageFile != null) {
            intentArray = takePictureIntent;
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentArray});
        }
        startActivityForResult(chooserIntent, 1001);
    }

    private Intent contentSelectionIntent() {
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");
        return contentSelectionIntent;
    }

    private void createImageFile() throws IOException {
        // The name becomes a prefix of the form yyyyMMdd_HHmmss_, followed by createTempFile's
        // random digits and ".jpg".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        // getExternalFilesDir can return null, and createTempFile then uses the default temporary
        // directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraImageFile = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
    }

    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1001 || fileChooserCallback == null) {
            return;
        }

        // Stays null when the user cancels, which the page receives as no selection.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Example: picking three files fills a three-element array from clipData, but if
                // the intent also carries a data string, that single URI replaces the array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            } else if (cameraImageFile != null) {
                // A RESULT_OK with no result intent is taken as a camera capture written to
                // cameraImageFile.
                results = new Uri[]{FileProvider.getUriForFile(this, getString(R.string.authority), cameraImageFile)};
            }
        }
        fileChooserCallback.onReceiveValue(results);
        fileChooserCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2001: {
                // If permission is denied or the results are empty, the code falls back to a plain
                // file chooser without the camera option. cameraImageFile is cleared so
                // handleFileChooserResult cannot return a stale capture.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileChooser();
                } else {
                    cameraImageFile = null;
                    startActivityForResult(Intent.createChooser(contentSelectionIntent(), null), 1001);
                }
            }
            return;
        }
    }

}
