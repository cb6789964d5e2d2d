/*
 * Shows the outcome of a statement option change. newInstance packs the reference number, success
 * flag, custom message and chosen option into arguments, and onCreate unpacks them into fields.
 * onViewCreated logs a thank-you view with the option and fills in the message and reference
 * number. The Done button asks the hosting StatementListener to close the flow.
 */
package com.caltania.projectPCL.creditcard.statement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.StatementOptionDoneBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import androidx.core.os.BundleKt;
import com.valdenix.hcesdk.statement.StatementListener;

import java.util.HashMap;
import java.util.Map;

public final class StatementOptionResultFragment extends BaseFragment<StatementListener> {
    private String customMsg = "";
    private String selectedOption = "";
    private StatementOptionDoneBinding binding;
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * Throws UninitializedPropertyAccessException while refNo is null. onCreate always sets it,
     * falling back to an empty string, so reads after onCreate return a string.
     */
    public String getRefNo() {
        String refNo = this.refNo;
        if (refNo != null) {
            return refNo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("refNo");
        return null;
    }

    public void setRefNo(String refNo) {
        // Rejects null with an exception.
        Intrinsics.checkNotNullParameter(refNo, "<set-?>");
        this.refNo = refNo;
    }

    public String refNo;

    private StatementOptionDoneBinding getBinding() {
        StatementOptionDoneBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        return current;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String value = null;
        Bundle arguments = this.getArguments();
        // Each argument is read separately with its own fallback. A missing Bundle or key gives an
        // empty refNo and customMsg, false for success, and leaves selectedOption empty.
        if (arguments == null || (value = arguments.getString("refNo")) == null) {
            value = "";
        }

        setRefNo(value);
        arguments = this.getArguments();
        this.success = arguments != null ? arguments.getBoolean("success") : false;
        arguments = this.getArguments();
        if (arguments == null || (value = arguments.getString("customMsg")) == null) {
            value = "";
        }
        this.customMsg = value;
        arguments = this.getArguments();
        if (arguments != null) {
            String option = arguments.getString("selectedOption");
            if (option != null) {
                this.selectedOption = option;
            }
        }
    }

    private boolean success;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = StatementOptionDoneBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Map object = new HashMap();
        object.put("cc_stmt_opt", selectedOption);
        AnalyticsTracker.logScreenEventWithParams(getActivity(), "change_cc_stmt_opt", "cdp_omc_cc_stmt_opt_change", "omc_cc_stmt_opt_change_thankyou_view", object);

        String message;
        // A non-empty customMsg always wins, and otherwise the text depends on success. For
        // example, success true with an empty customMsg shows statement_option_result_msg, and
        // success false shows common_sorry.
        if(customMsg.length() <= 0){
            if(success){
                message = getString(R.string.statement_option_result_msg);
                Intrinsics.checkNotNull(message);
            }else{
                message = getString(R.string.common_sorry);
                Intrinsics.checkNotNull(message);
            }
        }else{
            message = customMsg;
        }

        this.getBinding().emailResultMsg.setText(message);
        this.getBinding().refNoText.setText(getRefNo());
        // Done goes through the listener's closeFlow, whereas onCloseClick finishes the activity
        // directly.
        this.getBinding().doneButton.setOnClickListener(it -> sharedData.closeFlow());
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    /**
     * False hides the up arrow when this screen is hosted by StatementOptionActivity.
     */
    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    public static final class Companion {


        public final StatementOptionResultFragment newInstance(String refNo, boolean succes, String customMsg, String selectedOption) {
            // All three strings must be non-null. StatementOptionActivity maps a null reference
            // number to an empty string before calling.
            Intrinsics.checkNotNullParameter(refNo, "refNo");
            Intrinsics.checkNotNullParameter(customMsg, "customMsg");
            Intrinsics.checkNotNullParameter(selectedOption, "selectedOption");
            StatementOptionResultFragment instance = new StatementOptionResultFragment();
            // These keys must match the ones read back in onCreate.
            instance.setArguments(BundleKt.bundleOf(TuplesKt.to("refNo", refNo), TuplesKt.to("success", succes), TuplesKt.to("customMsg", customMsg), TuplesKt.to("selectedOption", selectedOption)));
            return instance;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
