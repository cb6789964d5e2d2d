/*
 * Shows one offer banner as a card sized to the screen width, loads its cover image with Glide,
 * and routes taps to the banner's action. Companion.newInstance puts the Banner in the arguments,
 * and onCreate reads it back. onCreateView sets the binding, onViewCreated runs setupBannerImage,
 * and onDestroyView clears the binding, so view work is only valid between those calls. A tap
 * opens a confirm dialog when the banner has prompt text, then openBannerAction hands the action
 * to the host's navigateTo. A launcher sends a CDP banner-click event after each browser, web view
 * or deep link opening.
 */
package com.caltania.projectPCL.offer_platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.OfferPlatformBannerBinding;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdenix.hcesdk.navigation.DeepLinkRouter;
import com.valdenix.hcesdk.offerplatform.PromotionView;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class OfferPlatformFragment5 extends BaseFragment<PromotionView> {

    public static final Companion Companion = new Companion();
    /**
     * Define none-LiveData variables here
     */
    private Banner banner;

    /**
     * Set only from onCreateView to onDestroyView; getBinding throws NullPointerException outside
     * that span.
     */
    private OfferPlatformBannerBinding binding;

    private OfferPlatformBannerBinding getBinding() {
        return Objects.requireNonNull(binding);
    }

    /**
     * A non-empty action_prompt is shown as a confirm dialog: the positive button runs
     * openBannerAction and the negative one only dismisses. A null banner or an empty prompt opens
     * the action at once; with a null banner, openBannerAction passes null for both the action ref
     * and the action value.
     */
    private static final void onBannerClicked(OfferPlatformFragment5 fragment, View view) {

        if (fragment.banner != null && fragment.banner.getAction_prompt() != null && fragment.banner.getAction_prompt().length() != 0) {
            Log.e("","banner?.action_prompt = "+fragment.banner.getAction_prompt());
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.requireContext(), R.style.WeWaClubAlertDialogTheme);

            alertDialogBuilder.setMessage(fragment.banner != null ? fragment.banner.getAction_prompt() : null)
                    .setPositiveButton(fragment.getString(R.string.offer_platform_pop_confirm),(dialog, which) -> {
                        fragment.openBannerAction();
                    })
                    .setNegativeButton(fragment.getString(R.string.common_cancel),(dialog, which) -> {
                        dialog.dismiss();
                    });

            Dialog promptDialog = alertDialogBuilder.create();
            promptDialog.show();

        } else {
            fragment.openBannerAction();
        }
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    public final void setupBannerImage() {

        // If there is no activity, window manager or display, the metrics are never filled and
        // widthPixels stays 0.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = this.getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(displayMetrics);
                }
            }
        }

        Resources resources = this.getResources();
        // This is 8dp in pixels, e.g. 21px at density 2.625.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, resources.getDisplayMetrics());
        // The card fills the screen width less one 8dp margin on each side. At 1080px and density
        // 2.625, the padding is 21, so width = 1080 - 42 = 1038.
        int width = displayMetrics.widthPixels - (padding * 2);
        // Height is 15/32 of the width: 1038 * 0.46875 = 486.56, which is truncated to 486.
        int height = (int) (width * 0.46875);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // The margins go on the card, while the image inside it gets the same width and height
        // with no margins.
        params.setMargins(padding, padding, padding, padding);
        this.getBinding().bannerCardView.setLayoutParams(params);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height);
        this.getBinding().bannerImageView.setLayoutParams(imageParams);


        // The image is loaded only when the banner has a cover URL. The same drawable serves as
        // placeholder and error image, and DATA caches the downloaded source on disk.
        if (this.banner != null && this.banner.getCover_img() != null && this.banner.getCover_img().getUrl() != null) {
            Glide.with(this).load(this.banner.getCover_img().getUrl())
                    .placeholder(R.drawable.rewards_placeholder_top)
                    .error(R.drawable.rewards_placeholder_top)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(this.getBinding().bannerImageView);
        }

        OfferPlatformBannerBinding currentBinding = this.getBinding();


        // The click listener is attached even when no cover image was loaded.
        currentBinding.bannerImageView.setOnClickListener((view) -> {
            onBannerClicked(OfferPlatformFragment5.this, view);
        });
    }

    public final void openBannerAction() {

        // Each overridden launcher method runs the base behaviour first and then sends the same
        // CDP banner-click event with service=offer_platform.
        this.host.navigateTo(this.banner != null ? this.banner.getAction_ref() : null, this.banner != null ? this.banner.getAction_value() : null, new DeepLinkRouter.ActionLauncher(this.getContext()) {
            @Override
            protected void openExternalBrowser(String url) {
                super.openExternalBrowser(url);
                AnalyticsTracker.sendCdpEventWithParams(OfferPlatformFragment5.this.getContext(),"offer_platform_overview","cdp_omc_offer_platform","omc_offer_platform_overview_banner_click", new HashMap<String, String>(){{
                    put("service", "offer_platform");
                }
                });
            }
            @Override
            protected void openWebView(String url, String title, boolean enableJavascript) {
                super.openWebView(url, title, enableJavascript);
                AnalyticsTracker.sendCdpEventWithParams(OfferPlatformFragment5.this.getContext(),"offer_platform_overview","cdp_omc_offer_platform","omc_offer_platform_overview_banner_click", new HashMap<String, String>(){{
                    put("service", "offer_platform");
                }
                });
            }

            @Override
            protected void openDeepLink(String actionValue) {
                super.openDeepLink(actionValue);
                Log.e("","actionValueactionValue = "+actionValue);
                Uri uri = Uri.parse(actionValue);
                Set<String> keys = uri.getQueryParameterNames();
                // Query parameters from the deep link are copied into an ordered map, with a
                // missing value stored as "".
                int keyCount = keys.size();
                // initial capacity as computed by Kotlin's associateWith
                int capacity = keyCount < 3 ? keyCount + 1 : (int) (keyCount / 0.75f + 1.0f);
                // For small links the 16 floor wins: 2 keys gives capacity 3, raised to 16, while
                // 20 keys gives 20 / 0.75 + 1 = 27.
                Map<String, String> params = new LinkedHashMap<>(Math.max(capacity, 16));

                for (String k : keys) {
                    String value = Uri.parse(actionValue).getQueryParameter(k);
                    if (value == null) {
                        value = "";
                    }
                    params.put(k, value);
                }

                // The promo code is added to the event as banner_promo_code only when the link
                // carries a CC_PROMO parameter.
                String ccPromo = params.get("CC_PROMO");
                AnalyticsTracker.sendCdpEventWithParams(OfferPlatformFragment5.this.getContext(),"offer_platform_overview","cdp_omc_offer_platform","omc_offer_platform_overview_banner_click", new HashMap<String, String>(){{
                            put("service", "offer_platform");
                            if (ccPromo!=null)
                            put("banner_promo_code", ccPromo);
                        }
                        });
            }
        });
    }

    public static final class Companion {

        /**
         * Creates a new instance of this fragment.
         */
        public final OfferPlatformFragment5 newInstance(Banner banner) {
            // The banner is stored under the "banner" key, which onCreate reads. Arguments are
            // kept across fragment recreation, so the banner comes back too.
            OfferPlatformFragment5 fragment = new OfferPlatformFragment5();
            Bundle arguments = new Bundle();
            arguments.putParcelable("banner", banner);
            fragment.setArguments(arguments);
            return fragment;
        }

        private Companion() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        this.banner = arguments != null ? (Banner) arguments.getParcelable("banner") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = OfferPlatformBannerBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.setupBannerImage();
    }
}
