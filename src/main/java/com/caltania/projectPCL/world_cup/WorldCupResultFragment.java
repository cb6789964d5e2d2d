/*
 * Shows the outcome of a draw registration from a result code and a reference number passed as
 * arguments. Code R0000 gets the success message and a tick, and any other code gets a sorry
 * message and a cross. The screen also shows the licence line and the formatted reference number,
 * logs a view event carrying the result code, and hands the confirm tap to sharedData.onRetry.
 */
package com.caltania.projectPCL.world_cup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.WorldCupResultBinding;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.reward2.RewardCallback;

import java.util.HashMap;

public final class WorldCupResultFragment extends BaseFragment<RewardCallback> {
    private WorldCupResultBinding binding;
    /**
     * Both default to empty strings, so a fragment built without arguments shows the failure state
     * and an empty reference number.
     */
    private String refNo = "";
    private String resultCode = "";
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores both values in the arguments bundle, which onCreate reads back; the checks reject
         * null values before the fragment is built.
         */
        public final WorldCupResultFragment create(String resultCode, String refNo) {
            Intrinsics.checkNotNullParameter(resultCode, "resultCode");
            Intrinsics.checkNotNullParameter(refNo, "refNo");
            WorldCupResultFragment worldCupResultFragment = new WorldCupResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("resultCode", resultCode);
            bundle.putString("refNo", refNo);
            worldCupResultFragment.setArguments(bundle);
            return worldCupResultFragment;
        }
    }

    /**
     * Throws a NullPointerException outside the window between onCreateView and onDestroyView.
     */
    private final WorldCupResultBinding requireBinding() {
        WorldCupResultBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * Logs the thank-you click, then calls sharedData.onRetry; this method does no navigation of
     * its own.
     */
    private static final void onThankYouClick(WorldCupResultFragment worldCupResultFragment, View view) {
        AnalyticsTracker.logScreenEvent(worldCupResultFragment.getActivity(), "omc_ultimate11_registration_thankyou", "omc_ultimate11", "omc_ultimate11_registration_thankyou_click");
        worldCupResultFragment.sharedData.onRetry();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or null value falls back to an empty string, keeping both fields non-null
            // for the comparison and formatting in onViewCreated.
            this.resultCode = arguments.getString("resultCode", "");
            this.refNo = arguments.getString("refNo", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching, because the framework adds the returned root to the
        // container.
        this.binding = WorldCupResultBinding.inflate(inflater, container, false);
        LinearLayout root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        requireBinding().titleText.setText(getString(R.string.world_cup_registration_result_title));
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Success needs an exact match on R0000; an empty code from missing arguments, for
            // example, takes the cross branch.
            if (Intrinsics.areEqual(this.resultCode, "R0000")) {
                requireBinding().statusText.setText(getString(R.string.world_cup_registration_result_msg));
                requireBinding().statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_tick));
            } else {
                requireBinding().statusText.setText(getString(R.string.common_sorry));
                requireBinding().statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_cross));
            }
            // The view event carries the result code under result_code. Like the status text and
            // image, it is set only when an activity is attached.
            HashMap map = new HashMap();
            map.put("result_code", this.resultCode);
            AnalyticsTracker.logScreenEventWithParams(activity, "omc_ultimate11_registration_thankyou", "omc_ultimate11", "omc_ultimate11_registration_thankyou_view", map);
        }
        TextView textView = requireBinding().licenceText;
        StringCompanionObject defaultValues = StringCompanionObject.INSTANCE;
        String template = getString(R.string.world_cup_registration_business);
        Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
        String str = String.format(template, GlobalResources.getInstance().getLuckyDrawLicenseNo());
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        textView.setText(str);
        TextView textView2 = requireBinding().refNoText;
        String template2 = getString(R.string.registration_cs_referenceNoLabel);
        Intrinsics.checkNotNullExpressionValue(template2, "getString(...)");
        // The reference label template is filled with refNo, which is an empty string when none
        // was passed.
        String str2 = String.format(template2, this.refNo);
        Intrinsics.checkNotNullExpressionValue(str2, "format(...)");
        textView2.setText(str2);
        requireBinding().confirmButton.setOnClickListener(v -> onThankYouClick(this, v));
    }
}
