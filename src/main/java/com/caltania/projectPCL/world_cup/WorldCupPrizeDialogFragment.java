package com.caltania.projectPCL.world_cup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Img;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.valdenix.hcesdk.binding.WorldCupPrizeDetailBinding;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.util.ViewExtensionsKt;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Full-screen detail of one world-cup prize (WorldCupActivity.showError(prizeCode)): the prize is
 * the CMS code of REF_CODE_WORLD_CUP_PRIZE_BANNER whose code matches ("0" = the grand prize); its
 * offer_img is the header and its selected_offer_img the description image, as the overview's
 * grand banner uses it; the licence line is the one the other world-cup screens show. Close or back
 * dismisses it; the dismiss listener then runs (the activity hides its cover image).
 */
public final class WorldCupPrizeDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();
    private static final String ARG_PRIZE_CODE = "prizeCode";

    private WorldCupPrizeDetailBinding binding;
    private Function0 dismissListener;

    public static final class Companion {
        private Companion() {
        }

        public final WorldCupPrizeDialogFragment newInstance(String prizeCode) {
            WorldCupPrizeDialogFragment fragment = new WorldCupPrizeDialogFragment();
            fragment.setArguments(BundleKt.bundleOf(new Pair<>(ARG_PRIZE_CODE, prizeCode)));
            return fragment;
        }
    }

    public final void setDismissListener(Function0 listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WorldCupPrizeDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String prizeCode = getArguments() != null ? getArguments().getString(ARG_PRIZE_CODE) : null;
        List<Code> prizes = CmsRepository.getInstance(getActivity()).getCodeCache().getCodesByRef("REF_CODE_WORLD_CUP_PRIZE_BANNER");
        for (Code prize : prizes) {
            if (prizeCode != null && prizeCode.equals(prize.getCode())) {
                loadImage(prize.getOffer_img(), binding.worldCupPrizeHeaderIv);
                loadImage(prize.getSelected_offer_img(), binding.worldCupPrizeDescIv);
            }
        }
        binding.worldCupLicenceTv.setText(String.format(getString(R.string.world_cup_registration_business),
                GlobalResources.getInstance().getLuckyDrawLicenseNo()));
        ViewExtensionsKt.setOnSafeClickListener(binding.closeBtn, it -> close());
        ViewExtensionsKt.setOnSafeClickListener(binding.worldCupBackBtn, it -> close());
    }

    private void loadImage(Img image, android.widget.ImageView target) {
        if (image != null && image.getUrl() != null && !image.getUrl().isEmpty()) {
            Glide.with(this).load(image.getUrl())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(target);
        }
    }

    private Unit close() {
        dismiss();
        return Unit.INSTANCE;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.invoke();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
