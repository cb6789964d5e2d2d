/*
 * Shows a full-screen WebView that opens a redirect page whose address comes from the CMS code
 * cache under REF_OFFER_PLATFORM_REDIRECT_URL for the current language. onCreate inflates the
 * binding, paints the status bar white with dark icons and loads that address. It then installs a
 * WebViewClient that routes https links: those under a fixed prefix go to DeepLinkActivity, other
 * https links open in an outside app, and any other scheme keeps the WebView default. The back
 * icon only finishes the activity.
 */
package com.caltania.projectPCL.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.RedirectPageBinding;

public final class RedirectPageActivity extends PclBaseActivity {

    public static final Companion companion = new Companion(null);
    private RedirectPageBinding binding;

    /**
     * Holds no members; the public constructor that takes a DefaultConstructorMarker only
     * delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }

    private static final void onCloseClick(RedirectPageActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedirectPageBinding riRedirectPageBinding = RedirectPageBinding.inflate(getLayoutInflater());
        this.binding = riRedirectPageBinding;
        // throwUninitializedPropertyAccessException throws, so the null branch never reaches
        // setContentView; the same guard is repeated before each later use of binding.
        if (riRedirectPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            riRedirectPageBinding = null;
        }
        setContentView(riRedirectPageBinding.getRootView());
        // 设置状态栏颜色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  // 必須先加入，代表要自行繪製 System Bar Background
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.common_firstColor_white));

        // 设置状态栏文字颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, the insets controller sets the light-status-bar appearance,
            // which draws dark icons on the white bar. Older versions get the same effect from
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which replaces any other system UI flags on the
            // decor view.
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,  // 深色文字
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The chained calls expect the CMS code cache to hold this key with a value for the
        // current language. In this document that cache is filled by CmsRepository.init during
        // SplashActivity startup.
        final String url2 = ((Code) CmsRepository.getInstance(this).getCodeCache().get("REF_OFFER_PLATFORM_REDIRECT_URL").getForCurrentLanguage(this)).getCode();
        Log.e("","urlurl = "+url2);

        RedirectPageBinding riRedirectPageBinding2 = this.binding;


        if (riRedirectPageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            riRedirectPageBinding2 = null;
        }
        riRedirectPageBinding2.webView.loadUrl(url2);



        RedirectPageBinding riRedirectPageBinding3 = this.binding;
        if (riRedirectPageBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            riRedirectPageBinding3 = null;
        }
        riRedirectPageBinding3.webView.setWebViewClient(new WebViewClient() {
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            // Only https links are intercepted, and returning true stops the WebView from loading
            // them itself. For any other scheme, the super call leaves handling to the WebView.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                if (Intrinsics.areEqual(request.getUrl().getScheme(), "https")) {
                    String uri = request.getUrl().toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                    String BASE_TREE_URL = "https://dl.app.example/mc/";
                    // startsWith is called with ignoreCase false, so the prefix must match
                    // exactly. A link that begins with it opens DeepLinkActivity with the whole
                    // URI as intent data, while the same link in different letter case falls
                    // through to an outside app.
                    if (StringsKt.startsWith(uri, BASE_TREE_URL, false)) {
                        Intent intent = new Intent(view.getContext(), DeepLinkActivity.class);
                        RedirectPageActivity riRedirectPageActivity = RedirectPageActivity.this;
                        intent.setData(request.getUrl());
                        riRedirectPageActivity.startActivity(intent);
                        return true;
                    }
                    // Other https links are opened outside the app
                    Intent intent2 = new Intent("android.intent.action.VIEW", request.getUrl());
                    RedirectPageActivity.this.startActivity(intent2);

                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        RedirectPageBinding riRedirectPageBinding4 = this.binding;
        if (riRedirectPageBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            riRedirectPageBinding4 = null;
        }
        // Passing true also removes the WebView's disk cache files, so later loads fetch resources
        // again instead of reusing stored copies.
        riRedirectPageBinding4.webView.clearCache(true);
        RedirectPageBinding riRedirectPageBinding5 = this.binding;
        if (riRedirectPageBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            riRedirectPageBinding5 = null;
        }
        // The back icon finishes this activity without returning a result.
        riRedirectPageBinding5.ivBack.setOnClickListener(view -> onCloseClick(RedirectPageActivity.this, view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
