/*
 * Shows the outcome of an out-of-band setting request. The reference number and result code arrive
 * as fragment arguments from newInstance and are read in onCreate. onViewCreated shows the tick
 * image and thank-you text for R0000, or the cross image and failure text for anything else. It
 * also logs a screen event carrying the result code and wires the button that finishes the
 * activity. Both back flags return false.
 */
package com.caltania.projectPCL.oob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.OobSettingDoneBinding;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.oob.OobCallback;

import java.util.HashMap;
import java.util.Map;

public final class ResultFragment extends BaseFragment<OobCallback> {

    public static final Companion Companion =
            new Companion(null);

    private OobSettingDoneBinding binding;
    /**
     * Both fields default to empty strings, so missing arguments or keys never leave them null; an
     * empty result code falls into the failure branch.
     */
    private String refNo = "";
    private String resultCode = "";

    private final OobSettingDoneBinding getBinding() {

        OobSettingDoneBinding binding = this.binding;

        Intrinsics.checkNotNull(binding);

        return binding;
    }

    /**
     * Finishes the whole activity rather than popping the fragment, ending the flow; nothing
     * happens while detached.
     */
    private static final void onCloseClick(
            ResultFragment fragment,
            View view) {

        Activity activity = fragment.getActivity();

        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Boolean reloadData() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    /**
     * False makes OOBSettingActivity hide the up arrow for this screen.
     */
    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Null when the fragment was built without newInstance, in which case the fields keep
        // their empty defaults. The fragment manager restores arguments on recreation, so these
        // reads still work after a restore.
        Bundle args = getArguments();

        if (args != null) {

            String search =
                    args.getString("refNo");

            if (search == null) {
                search = "";
            }

            this.refNo = search;

            String result =
                    args.getString("resultCode");

            if (result == null) {
                result = "";
            }

            this.resultCode = result;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(
                inflater,
                "inflater");

        this.binding =
                OobSettingDoneBinding.inflate(
                        inflater,
                        container,
                        false);

        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(
                view,
                "view");

        super.onViewCreated(
                view,
                savedInstanceState);

        host.onFragmentResult(
                this,
                getString(R.string.menu_oob_setting));

        Context context = getContext();

        // Without a context, the image, text and analytics event are skipped, but the reference
        // number and close button below are still set.
        if (context != null) {

            Map<String, String> params = new HashMap<>();

            params.put(
                    "result_code",
                    this.resultCode);

            String screenName;

            if (Intrinsics.areEqual(
                    this.resultCode,
                    "R0000")) {

                getBinding()
                        .settingImage
                        .setImageDrawable(
                                ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_tick_ekyc));

                getBinding()
                        .settingText
                        .setText(
                                getString(
                                        R.string.oob_setting_thank_you));

                screenName =
                        "oob_setting_form_thankyou";

            } else {

                getBinding()
                        .settingImage
                        .setImageDrawable(
                                ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_cross_ekyc));

                getBinding()
                        .settingText
                        .setText(
                                getString(
                                        R.string.oob_setting_fail));

                screenName =
                        "oob_setting_form_fail";
            }

            // The event name is the same for both outcomes; only the screen name and the
            // result_code parameter tell them apart.
            AnalyticsTracker
                    .logScreenEventWithParams(
                            getActivity(),
                            screenName,
                            "cdp_omc_oob_setting",
                            "omc_oob_setting_form_thankyou_view",
                            params);
        }

        // Shown as is, so an empty reference number gives empty text.
        getBinding()
                .settingRefText
                .setText(this.refNo);

        getBinding()
                .settingButton
                .setOnClickListener(v ->
                        ResultFragment.onCloseClick(
                                this,
                                v));
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(
                DefaultConstructorMarker dm) {
            this();
        }

        /**
         * The keys here must match those read in onCreate. Parameter order is refNo then
         * resultCode, the same order OOBSettingActivity.onResult passes.
         */
        public final ResultFragment newInstance(
                String refNo,
                String resultCode) {

            Intrinsics.checkNotNullParameter(
                    refNo,
                    "refNo");

            Intrinsics.checkNotNullParameter(
                    resultCode,
                    "resultCode");

            Bundle args = new Bundle();

            args.putString(
                    "refNo",
                    refNo);

            args.putString(
                    "resultCode",
                    resultCode);

            ResultFragment fragment =
                    new ResultFragment();

            fragment.setArguments(args);

            return fragment;
        }
    }
}
