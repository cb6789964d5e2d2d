package com.caltania.projectPCL.world_cup;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.binding.WorldCupDetailBottomSheetBinding;
import com.valdenix.hcesdk.bundle.BundleKt;
import com.valdenix.hcesdk.engine.DiskCacheStrategy;
import com.valdenix.hcesdk.functions.Function0;
import com.valdenix.hcesdk.internal.DefaultConstructorMarker;
import com.valdenix.hcesdk.internal.Intrinsics;
import com.valdenix.hcesdk.internal.StringCompanionObject;
import com.valdenix.hcesdk.kotlin.Unit;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.request.RequestOptions;
import com.valdenix.hcesdk.target.ImageViewTarget;
import com.valdenix.hcesdk.util.ViewExtensionsKt;

import java.util.Arrays;

/**
 * Full-screen dialog that shows the campaign detail banner and the registration text, and calls an
 * optional listener when closed.
 */
public final class LuckyDrawDialogFragment extends androidx.fragment.app.h {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * The listener is optional; it is skipped when none was set.
     */
    private Function0 listener;
    private WorldCupDetailBottomSheetBinding binding;

    private final WorldCupDetailBottomSheetBinding getBinding() {
        WorldCupDetailBottomSheetBinding worldCupDetailBottomSheetBinding = binding;
        Intrinsics.checkNotNull(worldCupDetailBottomSheetBinding);
        return worldCupDetailBottomSheetBinding;
    }

    @Override
    public void Z0(Bundle bundle) {
        super.Z0(bundle);
        S2(0, R.style.FullScreenDialogStyle);
    }

    public final void setListener(Function0 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public View d1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Q2(false);
        binding = WorldCupDetailBottomSheetBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void g1() {
        super.g1();
        binding = null;
    }

    @Override
    public void w1() {
        super.w1();
        // The dialog and its window may both be null, in which case no size is set.
        Dialog dialog = J2();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 for both dimensions is MATCH_PARENT, so the dialog fills the screen.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void y1(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.y1(view, savedInstanceState);
        AnalyticsTracker.logScreenEvent(O(), "omc_ultimate11_overview", "omc_ultimate11", "omc_ultimate11_overview_campaign_detail_view");
        Code code = (Code) CmsRepository.getInstance(U()).getCodeCache().getCurrentValue("REF_CODE_WORLD_CUP_LUCKY_DRAW_DETAIL_BANNER");
        // The detail image loads only when the CMS code, its offer image and a non-empty URL are
        // all present.
        if (!(code == null || code.getOffer_img() == null)) {
            CharSequence url = code.getOffer_img().getUrl();
            Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
            if (url.length() > 0) {
                com.bumptech.glide.b.v(this).v(code.getOffer_img().getUrl()).a(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.c_3)).w0(new ImageViewTarget(binding != null ? binding.detailImageView : null) {
                    @Override
                    public void setResource(Object o) {
                        setDrawable((Drawable) o);
                    }

                    // The binding is read again when the image arrives, because g1 may already
                    // have cleared it; in that case the drawable is dropped.
                    protected void setDrawable(Drawable drawable) {
                        WorldCupDetailBottomSheetBinding peekBinding = LuckyDrawDialogFragment.peekBinding(LuckyDrawDialogFragment.this);
                        if (peekBinding != null) {
                            ImageView imageView = peekBinding.detailImageView;
                            if (imageView != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    }
                });
            }
        }
        TextView textView = getBinding().registrationTextView;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String template = w0(R.string.world_cup_registration_business);
        Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
        // The template takes one argument, the lucky draw licence number.
        String format = String.format(template, Arrays.copyOf(new Object[]{GlobalResources.getInstance().getLuckyDrawLicenseNo()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        textView.setText(format);
        ConstraintLayout constraintLayout = getBinding().worldCupResultBTN;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "worldCupResultBTN");
        ViewExtensionsKt.setOnSafeClickListener(constraintLayout, it -> onCloseClicked(this, (View) it));
    }

    /**
     * Gives the image target the nullable binding without the non-null check in getBinding.
     */
    public static final WorldCupDetailBottomSheetBinding peekBinding(LuckyDrawDialogFragment fragment) {
        return fragment.binding;
    }

    private static final Unit onCloseClicked(LuckyDrawDialogFragment dialog, final View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        // The listener is called before the dialog is dismissed.
        if (dialog.listener != null) {
            dialog.listener.invoke();
        }

        Dialog dialog2 = dialog.J2();
        // Dismisses only a dialog that exists and is still showing.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog.G2();
        }
        return Unit.INSTANCE;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final LuckyDrawDialogFragment newInstance() {
            LuckyDrawDialogFragment luckyDrawDialogFragment = new LuckyDrawDialogFragment();
            luckyDrawDialogFragment.l2(BundleKt.a());
            return luckyDrawDialogFragment;
        }
    }
}
