/*
 * Shows the lucky draw campaign details in a full-screen dialog that can't be cancelled: a banner
 * image from the CMS code cache, a business-license line and a button that closes it. The view
 * binding exists from onCreateView until onDestroyView. getBinding demands it, while peekBinding
 * lets the asynchronous image callback cope with its absence. A listener given through setListener
 * runs when the button is pressed, before the dialog dismisses itself.
 */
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
import androidx.core.os.BundleKt;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.Unit;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.valdenix.hcesdk.util.ViewExtensionsKt;


public final class LuckyDrawDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Optional callback run by onCloseClicked. It stays null unless setListener is called, and
     * then the close button only dismisses the dialog.
     */
    private Function0 listener;
    private WorldCupDetailBottomSheetBinding binding;

    /**
     * Throws when called outside the view's lifetime, so only code that runs while the view exists
     * may use it.
     */
    private final WorldCupDetailBottomSheetBinding getBinding() {
        WorldCupDetailBottomSheetBinding worldCupDetailBottomSheetBinding = binding;
        Intrinsics.checkNotNull(worldCupDetailBottomSheetBinding);
        return worldCupDetailBottomSheetBinding;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, R.style.FullScreenDialogStyle);
    }

    public final void setListener(Function0 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Back presses and outside touches can't close the dialog, so the result button's handler
        // is the way it closes.
        setCancelable(false);
        binding = WorldCupDetailBottomSheetBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Done in onStart because the dialog and its window only exist by then. -1 is
                // MATCH_PARENT, so the window fills the full width and height.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.logScreenEvent(getActivity(), "omc_ultimate11_overview", "omc_ultimate11", "omc_ultimate11_overview_campaign_detail_view");
        // Banner data comes from the CMS code cache. If the code, its offer image or its URL is
        // missing or empty, no image request is made and the view keeps its layout default.
        Code code = (Code) CmsRepository.getInstance(getActivity()).getCodeCache().getCurrentValue("REF_CODE_WORLD_CUP_LUCKY_DRAW_DETAIL_BANNER");
        if (!(code == null || code.getOffer_img() == null)) {
            CharSequence url = code.getOffer_img().getUrl();
            Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
            if (url.length() > 0) {
                // DATA disk caching stores the fetched source bytes, so a later load can decode
                // them again without another download.
                com.bumptech.glide.Glide.with(this).load(code.getOffer_img().getUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(new ImageViewTarget(binding != null ? binding.worldCupDescTV : null) {
                    @Override
                    public void setResource(Object o) {
                        setDrawable((Drawable) o);
                    }

                    // The binding is read again when the image arrives, because onDestroyView may
                    // already have cleared it; in that case the drawable is dropped.
                    public void setDrawable(Drawable drawable) {
                        WorldCupDetailBottomSheetBinding peekBinding = LuckyDrawDialogFragment.peekBinding(LuckyDrawDialogFragment.this);
                        if (peekBinding != null) {
                            ImageView imageView = peekBinding.worldCupDescTV;
                            if (imageView != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    }
                });
            }
        }
        // The license line is built by passing the license number from GlobalResources into the
        // format placeholder of the string resource.
        TextView textView = getBinding().worldCupLincenceTV;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String template = getString(R.string.world_cup_registration_business);
        Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
        String format = String.format(template, GlobalResources.getInstance().getLuckyDrawLicenseNo());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        textView.setText(format);
        ConstraintLayout constraintLayout = getBinding().worldCupResultBTN;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "worldCupResultBTN");
        // The handler reads the listener field when it runs, so it invokes whatever listener is
        // set at click time rather than at setup time.
        ViewExtensionsKt.setOnSafeClickListener(constraintLayout, it -> onCloseClicked(this, (View) it));
    }

    /**
     * Returns the binding without the null check in getBinding, so it may be called after
     * onDestroyView and the caller must handle null.
     */
    public static final WorldCupDetailBottomSheetBinding peekBinding(LuckyDrawDialogFragment fragment) {
        return fragment.binding;
    }

    /**
     * Runs the listener first, then dismisses only if the dialog is still showing, so a press that
     * arrives after the dialog has closed does not call dismiss again.
     */
    private static final Unit onCloseClicked(LuckyDrawDialogFragment dialog, final View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        if (dialog.listener != null) {
            dialog.listener.invoke();
        }

        Dialog dialog2 = dialog.getDialog();
        if (dialog2 != null && dialog2.isShowing()) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Always attaches an empty argument bundle, and this fragment never reads its arguments.
         */
        public final LuckyDrawDialogFragment newInstance() {
            LuckyDrawDialogFragment luckyDrawDialogFragment = new LuckyDrawDialogFragment();
            luckyDrawDialogFragment.setArguments(BundleKt.bundleOf());
            return luckyDrawDialogFragment;
        }
    }
}
