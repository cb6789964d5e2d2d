/*
 * Shows one promotion's top banner image, sized to the screen width, and reacts to taps on it. The
 * promotion arrives as a parcelable argument set by Factory.newInstance. onCreate reads it and
 * looks up its cached OMS promotion in the MyRewards singleton. onViewCreated then either binds at
 * once or asks MyRewards to retrieve the OMS promotion and binds from the callback. The
 * omsPromotion field, shared by these steps, decides which image bindTopImage loads, and binding
 * is possible only while the view binding exists, between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.offer_platform;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.os.BundleKt;

import app.base.BaseFragment;

import app.ui.binding.OfferPlatformBannerBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionImage;
import com.caltania.projectPCL.offer_platform.models.PromotionImageDetail;

import java.util.ArrayList;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rewards2.PromotionView;

/* OfferPlatformTopImageFragment — banner shown at the top of the Offer Platform screen.
   Loads the "omycard_top_image" URL from the OMS promotion and forwards taps to the interact listener. */
public final class OfferPlatformTopImageFragment extends BaseFragment<PromotionView> {

    /**
     * Shared Factory for creating instances; it is built through the marker constructor with null.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Read from the arguments in onCreate; null when the fragment was created without arguments.
     * It is passed to the MyRewards lookups and to the tap handler.
     */
    private CustomerPromotion promotion;

    /**
     * OMS details for the promotion; null until found in or retrieved through MyRewards, in which
     * case bindTopImage shows the placeholder image.
     */
    private OmsPromotion omsPromotion;

    /**
     * Non-null only between onCreateView and onDestroyView; the retrieval callback checks it
     * before binding.
     */
    private OfferPlatformBannerBinding _binding;

    /* Forwards the banner tap together with its promotion to the interact listener. */
    private static final void onImageClick(OfferPlatformTopImageFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // extraData comes from BaseFragment; the tap hands the stored promotion, not the clicked
        // view, to its showPromotionError.
        fragment.extraData.showPromotionError(fragment.promotion);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        this.promotion = args != null ? (CustomerPromotion) args.getParcelable("promotion") : null;
        // The lookup may return null when the OMS promotion is not cached yet; onViewCreated
        // handles that case by starting a retrieval.
        this.omsPromotion = MyRewards.getInstance(this.getContext())
                .getOmsPromotionByPromotionInstanceId(this.promotion);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this._binding = OfferPlatformBannerBinding.inflate(inflater, container, false);

        return this.getBinding().getRoot();
    }

    /* onViewCreated — fetches the OMS promotion when it is not cached yet, otherwise binds the top image right away. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (this.omsPromotion == null) {
            // Position 0 is passed because this fragment holds a single promotion. The result is
            // bound only while an activity is attached and the view exists.
            MyRewards.getInstance(this.getContext()).addOMSPromationItem(this.promotion, 0, new MyRewards.RetrieveOMSPromotionCallback() {
                @Override
                public void onRetrieveOMSPromotionResponse(CustomerPromotion promotion, int position) {
                    // The response can arrive after the view was destroyed or the fragment
                    // detached; without this check getBinding would throw on a null binding.
                    if (OfferPlatformTopImageFragment.this.getActivity() != null && OfferPlatformTopImageFragment.this._binding != null) {
                        // The callback's own promotion argument is ignored; the field is re-read
                        // from the MyRewards cache using the stored promotion.
                        OfferPlatformTopImageFragment.this.omsPromotion = MyRewards.getInstance(OfferPlatformTopImageFragment.this.getContext()).getOmsPromotionByPromotionInstanceId(OfferPlatformTopImageFragment.this.promotion);
                        OfferPlatformTopImageFragment.this.bindTopImage();
                    }
                }

                @Override
                public void onRetrieveMerchantItemListResponse(ArrayList<CustomerPromotion> merchantItemList) {}
            });
        } else {
            this.bindTopImage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding drops view references, and later getBinding calls throw until
        // onCreateView runs again.
        this._binding = null;
    }

    /* Sizes the banner to the screen width minus an 8dp margin on each side (height = width * 0.46875)
       and loads the omycard_top_image URL, falling back to the placeholder drawable when there is none. */
    public final void bindTopImage() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Activity activity = this.getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    // Metrics come from the activity's default display; without an activity or
                    // display, displaymetrics keeps its default values.
                    display.getMetrics(displaymetrics);
                }
            }
        }

        Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // 8dp converted to pixels for the current density, e.g. 21px at a density of 2.625.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 8, resources.getDisplayMetrics());
        int width = displaymetrics.widthPixels - margin * 2;
        // Example: with a 1080px-wide display and a 21px margin, width = 1080 - 42 = 1038 and
        // height = (int)(1038 * 0.46875) = 486, the fraction being truncated.
        int finalHeight = (int) (width * 0.46875D);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, finalHeight);
        layoutParams.setMargins(margin, margin, margin, margin);
        this.getBinding().bannerCardView.setLayoutParams(layoutParams);
        // The card and the image get the same size; only the card also gets the margin on all four
        // sides.
        this.getBinding().bannerImageView.setLayoutParams(new FrameLayout.LayoutParams(width, finalHeight));

        MyRewards myRewards = MyRewards.getInstance(this.getContext());
        // Picks the localized omycard_top_image entry from the promotion's image list; a null
        // omsPromotion passes a null list.
        PromotionImage promotionImageLocalized = myRewards.getPromotionImageLocalized(this.omsPromotion != null
                ? this.omsPromotion.getPromotionImageList() : null, "omycard_top_image");
        PromotionImageDetail imageDetail;
        String urlString;
        // A missing image, detail or content all collapse to an empty URL, so the single check
        // below covers every case.
        if (promotionImageLocalized == null || (imageDetail = promotionImageLocalized.getImage_detail()) == null
                || (urlString = imageDetail.getContent()) == null) {
            urlString = "";
        }

        if (Intrinsics.areEqual(urlString, "")) {
            this.getBinding().bannerImageView.setImageResource(R.drawable.rewards_placeholder_top);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(urlString);
            // DATA caches the downloaded source data on disk, so later loads of the same URL can
            // be served without the network.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            RequestOptions requestOptions1 = requestOptions;
            requestBuilder.apply(requestOptions1).into(this.getBinding().bannerImageView);
        }

        // The listener is set after both branches, so the placeholder image also responds to taps.
        this.getBinding().bannerImageView.setOnClickListener(view -> onImageClick(this, view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static final CustomerPromotion getPromotionOf(OfferPlatformTopImageFragment fragment) {
        return fragment.promotion;
    }

    public static final void setOmsPromotion(OfferPlatformTopImageFragment fragment, OmsPromotion omsPromotion) {
        // Replaces the field without rebinding; the new value takes effect on the next
        // bindTopImage call or onViewCreated check.
        fragment.omsPromotion = omsPromotion;
    }

    private OfferPlatformBannerBinding getBinding() {
        OfferPlatformBannerBinding binding = this._binding;
        // Throws a NullPointerException when called outside the view lifecycle, while _binding is
        // null.
        Intrinsics.checkNotNull(binding);

        return binding;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    public static final class Factory {
        private Factory() {}

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /* Builds a fragment carrying the promotion in its arguments. */
        public final OfferPlatformTopImageFragment newInstance(CustomerPromotion promotion) {
            Intrinsics.checkNotNullParameter(promotion, "promotion");
            OfferPlatformTopImageFragment fragment = new OfferPlatformTopImageFragment();
            // The promotion goes under the "promotion" key that onCreate reads back with
            // getParcelable.
            Bundle args = BundleKt.bundleOf(TuplesKt.to("promotion", promotion));
            fragment.setArguments(args);
            return fragment;
        }
    }
}
