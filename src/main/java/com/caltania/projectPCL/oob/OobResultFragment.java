/*
 * Shows the outcome of an out-of-band setting request on a screen with no toolbar or footer.
 * Factory.create puts a reference number and a result code into the fragment arguments, and
 * onCreate copies them into fields. onViewCreated then picks a tick or cross image and a message
 * from the result code, logs an analytics event and shows the reference number. The view binding
 * exists only between onCreateView and onDestroyView, and the close button finishes the hosting
 * activity.
 */
package com.caltania.projectPCL.oob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.ui.binding.OobSettingDoneBinding;

import com.caltania.projectPCL.R;

import java.util.HashMap;
import java.util.Map;

import oob.OobCallbacks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.analytics.AnalyticsTracker;

public final class OobResultFragment extends BaseFragment<OobCallbacks> {
    /**
     * Single shared Factory instance, used to build the fragment together with its arguments.
     */
    public static final OobResultFragment.Factory companion = new OobResultFragment.Factory((DefaultConstructorMarker) null);
    private OobSettingDoneBinding binding;
    /**
     * Both fields default to "" so they stay non-null when the arguments bundle is absent or lacks
     * a key.
     */
    private String refNo = "";
    private String resultCode = "";

    public static final class Factory {
        private Factory() {
        }

        /**
         * Both values travel in the arguments bundle and are read back in onCreate. A null refNo or
         * resultCode ends up stored as "".
         */
        public final OobResultFragment create(String refNo, String resultCode) {
            Bundle args = new Bundle();
            args.putString("refNo", refNo);
            args.putString("resultCode", resultCode);
            OobResultFragment fragment = new OobResultFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            String string = args.getString("refNo");
            // str serves both keys: it is still "" when it acts as the refNo fallback, and only
            // afterwards takes the result code if one is present. With refNo null and resultCode
            // "R0000", the fields become "" and "R0000".
            String str = "";
            if (string == null) {
                string = str;
            }
            refNo = string;

            String string2 = args.getString("resultCode");
            if (string2 != null) {
                str = string2;
            }
            resultCode = str;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = OobSettingDoneBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String pageName;
        super.onViewCreated(view, bundle);
        host.navigateTo(this, getString(R.string.menu_oob_setting));

        Context context = getContext();
        // The image, the message and the analytics event need a context, so they are skipped when
        // getContext returns null. The reference number and close button below are still set in
        // that case.
        if (context != null) {
            Map cdp = new HashMap();
            cdp.put("result_code", resultCode);
            // Only the exact code "R0000" gives the tick image and thank-you text. Any other
            // value, including "", takes the failure branch. In both branches the result code goes
            // into the analytics parameters.
            if (Intrinsics.areEqual(resultCode, "R0000")) {
                pageName = "oob_setting_form_thankyou";
                getBinding().settingIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_tick_ekyc));
                getBinding().settingTv.setText(getString(R.string.oob_setting_thank_you));
            } else {
                pageName = "oob_setting_form_fail";
                getBinding().settingIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_cross_ekyc));
                getBinding().settingTv.setText(getString(R.string.oob_setting_fail));
            }

            AnalyticsTracker.logCdpEventWithParams(getActivity(), pageName, "cdp_omc_oob_setting",
                    "omc_oob_setting_form_thankyou_view", cdp);
        }

        getBinding().settingRefTv.setText(refNo);
        getBinding().settingBtn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onCloseClick(OobResultFragment.this, view);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the view tree, and any getBinding call after this point
        // throws.
        binding = null;
    }

    @Override
    public Boolean getShowFooter() {
        return false;
    }

    /**
     * Intrinsics.checkNotNull throws when this is called outside the view lifecycle.
     */
    private final OobSettingDoneBinding getBinding() {
        OobSettingDoneBinding oobSettingDoneBinding = binding;
        Intrinsics.checkNotNull(oobSettingDoneBinding);
        return oobSettingDoneBinding;
    }

    private static final void onCloseClick(OobResultFragment fragment, View view) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

}
