/*
 * Shows one banner's cover image as a pager page and reports clicks on it. newInstance stores the
 * Banner in the arguments under "mBanner", and onCreate reads it back. onCreateView inflates the
 * binding, wires the click and posts the image load until after layout so the view width is known.
 * onDestroyView clears the binding, and every helper checks for null first, so late clicks or
 * loads after view destruction do nothing.
 */
package com.valdenix.hcesdk.mission2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.caltania.projectPCL.cms.models.Banner;
import com.valdenix.hcesdk.mission.BannerPresenter;
import com.valdenix.hcesdk.image.ImageRequestOptions;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.PromotionPageBinding;
import com.valdenix.hcesdk.constants.AppConstants;

public final class PromotionPageFragment extends BaseFragment<BannerPresenter> {

    private Banner banner;
    private PromotionPageBinding binding;

    /**
     * Creating pages through Companion.newInstance, not the constructor, keeps the Banner in the
     * arguments, which survive fragment recreation.
     */
    public static final Companion Companion = new Companion();

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle pageBundle = this.getArguments();
        if (pageBundle != null) {
            // The key must match the one written in newInstance; with no arguments the banner
            // stays null and the page neither loads nor handles clicks.
            banner = pageBundle.getParcelable("mBanner");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.binding = PromotionPageBinding.inflate(layoutInflater, viewGroup, false);
        Log.e("", "go PromotionPageFragment");

        PromotionPageBinding promotionPageBinding = binding;
        if (promotionPageBinding != null) {
            View promotionPageBindingView = promotionPageBinding.coverImage;
            if (promotionPageBindingView != null) {
                // The lambda passes this fragment to the static helper.
                promotionPageBindingView.setOnClickListener(view -> onBannerClicked(PromotionPageFragment.this, view));
            }
        }

        PromotionPageBinding promotionPageBinding2 = binding;
        if (promotionPageBinding2 != null) {
            View promotionPageBindingView = promotionPageBinding2.coverImage;
            if (promotionPageBindingView != null) {
                // Posting defers the load until after the pending layout pass, so getWidth()
                // returns the measured width instead of 0.
                promotionPageBindingView.post(() -> loadCoverImage(PromotionPageFragment.this));
            }
        }
        PromotionPageBinding promotionPageBinding3 = binding;
        return promotionPageBinding3 != null ? promotionPageBinding3.getRoot() : null;
    }

    private static final void onBannerClicked(PromotionPageFragment fragment, View view) {
        if (fragment.banner != null) {
            // Hands the banner to sharedData; clicks are ignored while no banner is set.
            fragment.sharedData.onBannerClicked(fragment.banner);
        }
    }

    /**
     * The banner, its cover image, its URL and the binding's view must all be non-null, or nothing
     * is loaded and the view keeps its current content.
     */
    private static final void loadCoverImage(PromotionPageFragment fragment) {
        if (fragment.banner != null) {
            if ((fragment.banner != null ? fragment.banner.getCover_img() : null) != null) {
                if ((fragment.banner != null ? fragment.banner.getCover_img().getUrl() : null) != null) {
                    if ((fragment.binding != null ? fragment.binding.coverImage : null) != null) {
                        Integer width = (fragment.binding != null ? fragment.binding.coverImage.getWidth() : null);

                        // The image height follows the view width at a fixed ratio
                        RequestBuilder<Drawable> glideRequest = Glide.with(fragment).load(fragment.banner.getCover_img().getUrl())
                            .apply((new ImageRequestOptions())
                                .centerCrop()
                                .override((int)width.floatValue(), (int)(width.floatValue() * 0.46875f))
                                .diskCacheStrategy(AppConstants.IMAGE_CACHE_STRATEGY)
                            );

                        // Glide.with(fragment) ties the request to this fragment's lifecycle, so
                        // it is cleared when the fragment stops.
                        glideRequest.into(fragment.binding.coverImage);
                    }

                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding once the view is gone makes the null checks in the helpers skip
        // work for a destroyed view.
        this.binding = null;
    }

    public static final class Companion {
        private Companion() { }

        public PromotionPageFragment newInstance(Banner banner) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("mBanner", banner);
            PromotionPageFragment fragment = new PromotionPageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
