/*
 * Holds direct references to the views of the statement instalment form layout, whose root is a
 * ScrollView. inflate creates the layout and hands its root to bind. bind looks up the required
 * child views by ID and either builds the holder or throws, naming the first ID it could not find.
 * The holder keeps no other state, and its fields do not change after construction.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import androidx.viewbinding.ViewBindings;

public final class FragmentStatementInstalmentFormBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnInstalmentNext;

    @NonNull
    public final PclTintButton btnInstalmentTncInfo;

    @NonNull
    public final PclInput inputAvailableInstalmentAmount;

    @NonNull
    public final ImageView ivInstalmentAmountAction;

    @NonNull
    public final RadioGroup rgPlan;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvInstalmentAmountTitle;

    @NonNull
    public final TextView tvMonthyFee;

    @NonNull
    public final TextView tvMonthyFeeTitle;

    @NonNull
    public final TextView tvOneOffFee;

    @NonNull
    public final TextView tvOneOffFeeTitle;

    /**
     * Private, so instances come only from bind, and only after every lookup has succeeded.
     */
    private FragmentStatementInstalmentFormBinding(@NonNull ScrollView rootView,
            @NonNull Button btnInstalmentNext, @NonNull PclTintButton btnInstalmentTncInfo,
            @NonNull PclInput inputAvailableInstalmentAmount,
            @NonNull ImageView ivInstalmentAmountAction, @NonNull RadioGroup rgPlan,
            @NonNull ScrollView scrollView, @NonNull TextView tvInstalmentAmountTitle,
            @NonNull TextView tvMonthyFee, @NonNull TextView tvMonthyFeeTitle,
            @NonNull TextView tvOneOffFee, @NonNull TextView tvOneOffFeeTitle) {
        this.rootView = rootView;
        this.btnInstalmentNext = btnInstalmentNext;
        this.btnInstalmentTncInfo = btnInstalmentTncInfo;
        this.inputAvailableInstalmentAmount = inputAvailableInstalmentAmount;
        this.ivInstalmentAmountAction = ivInstalmentAmountAction;
        this.rgPlan = rgPlan;
        this.scrollView = scrollView;
        this.tvInstalmentAmountTitle = tvInstalmentAmountTitle;
        this.tvMonthyFee = tvMonthyFee;
        this.tvMonthyFeeTitle = tvMonthyFeeTitle;
        this.tvOneOffFee = tvOneOffFee;
        this.tvOneOffFeeTitle = tvOneOffFeeTitle;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStatementInstalmentFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off so the parent only supplies layout parameters, then
        // attaches with addView; a null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_statement_instalment_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStatementInstalmentFormBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A labelled block. A failed lookup breaks out with id still holding the ID being searched
        // and skips the return, so the code after the block runs only on failure.
        missingId: {
            id = R.id.btn_instalment_next;
            // findChildViewById searches below rootView, so the root view itself never satisfies a
            // lookup.
            Button btnInstalmentNext = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnInstalmentNext == null) {
                break missingId;
            }

            id = R.id.btn_instalment_tnc_info;
            PclTintButton btnInstalmentTncInfo = (PclTintButton) ViewBindings.findChildViewById(rootView, id);
            if (btnInstalmentTncInfo == null) {
                break missingId;
            }

            id = R.id.input_available_instalment_amount;
            PclInput inputAvailableInstalmentAmount = (PclInput) ViewBindings.findChildViewById(rootView, id);
            if (inputAvailableInstalmentAmount == null) {
                break missingId;
            }

            id = R.id.iv_instalment_amount_action;
            ImageView ivInstalmentAmountAction = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivInstalmentAmountAction == null) {
                break missingId;
            }

            id = R.id.rg_plan;
            RadioGroup rgPlan = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgPlan == null) {
                break missingId;
            }

            // Not looked up: the root is the scroll view itself, and this cast throws
            // ClassCastException if the layout root is some other type.
            ScrollView scrollView = (ScrollView) rootView;

            id = R.id.tv_instalment_amount_title;
            TextView tvInstalmentAmountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInstalmentAmountTitle == null) {
                break missingId;
            }

            id = R.id.tv_monthy_fee;
            TextView tvMonthyFee = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMonthyFee == null) {
                break missingId;
            }

            id = R.id.tv_monthy_fee_title;
            TextView tvMonthyFeeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMonthyFeeTitle == null) {
                break missingId;
            }

            id = R.id.tv_one_off_fee;
            TextView tvOneOffFee = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOneOffFee == null) {
                break missingId;
            }

            id = R.id.tv_one_off_fee_title;
            TextView tvOneOffFeeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOneOffFeeTitle == null) {
                break missingId;
            }

            // Reached only when all ten child lookups returned non-null.
            return new FragmentStatementInstalmentFormBinding((ScrollView) rootView, btnInstalmentNext,
                    btnInstalmentTncInfo, inputAvailableInstalmentAmount, ivInstalmentAmountAction,
                    rgPlan, scrollView, tvInstalmentAmountTitle, tvMonthyFee, tvMonthyFeeTitle,
                    tvOneOffFee, tvOneOffFeeTitle);
        }
        // getResourceName turns the numeric id into its resource name. Example: if rg_plan is
        // absent, the block stops at that step and the message names rg_plan, and the later
        // lookups are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported by exception rather than a null return, so callers receive either a
        // complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
