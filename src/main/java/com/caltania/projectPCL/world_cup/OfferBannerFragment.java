/*
 * Shows one CMS offer banner image passed in through the fragment arguments and, when tapped,
 * reports a click to the shared callback. newInstance stores the Code under "code" and onCreate
 * reads it back. onViewCreated loads its image and wires the tap only when that Code is present.
 * The binding is held only between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.world_cup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltania.projectPCL.cms.models.Code;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.WorldCupBannerBinding;
import androidx.core.os.BundleKt;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.Unit;
import com.bumptech.glide.request.RequestOptions;
import com.valdenix.hcesdk.util.ViewExtensionsKt;
import com.valdenix.hcesdk.reward2.RewardCallback;

public final class OfferBannerFragment extends BaseFragment<RewardCallback> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Null when the fragment was created without a "code" argument, which turns off both image
     * loading and click handling.
     */
    private Code code;
    private WorldCupBannerBinding binding;

    /**
     * The binding is only present from the moment onCreateView sets it until onDestroyView clears
     * it.
     */
    private final WorldCupBannerBinding getBinding() {
        WorldCupBannerBinding worldCupBannerBinding = binding;
        Intrinsics.checkNotNull(worldCupBannerBinding);
        return worldCupBannerBinding;
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Read in onCreate so it is ready before the view exists. The cast relies on newInstance
        // having stored a parcelable Code under this key.
        code = arguments != null ? (Code) arguments.getParcelable("code") : null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        binding = WorldCupBannerBinding.inflate(layoutInflater, viewGroup, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Code currentCode = code;
        if (currentCode != null) {
            // If there is no offer image, the loader is given a null URL rather than the request
            // being skipped. The fetched source bytes are kept in the disk cache for later loads.
            com.bumptech.glide.Glide.with(this)
                    .load(currentCode.getOffer_img() != null ? currentCode.getOffer_img().getUrl() : null)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(getBinding().bannerImageView);
            ImageView imageView = getBinding().bannerImageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "bannerImageView");
            ViewExtensionsKt.setOnSafeClickListener(imageView, it -> onBannerClick(this, (View) it));
        }
    }

    private static final Unit onBannerClick(OfferBannerFragment offerBannerFragment, final View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Passes the fixed value "0" to showError on the shared callback declared in the base
        // class, rather than anything taken from this banner's own Code.
        offerBannerFragment.sharedData.showError("0");
        return Unit.INSTANCE;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final OfferBannerFragment newInstance(Code code) {
            // Requires a non-null Code and stores it as a parcelable under "code", the key that
            // onCreate reads.
            Intrinsics.checkNotNullParameter(code, "code");
            OfferBannerFragment offerBannerFragment = new OfferBannerFragment();
            offerBannerFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("code", code)));
            return offerBannerFragment;
        }
    }
}
