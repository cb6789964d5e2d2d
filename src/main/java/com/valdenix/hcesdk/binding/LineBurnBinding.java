/*
 * Collects the ten views of the line-burn confirmation page from a root view into final fields:
 * the account, amount, rate, fee and remark texts, the terms check box, the terms info button and
 * the confirm button. inflate creates the layout and always ends in bind, which checks every id
 * before the constructor runs, so a binding either has all ten views or is never created.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * Views of the line-burn confirmation page (fragment_quick_cash_line_burn_confirmation) under the
 * names LineBurnFragment uses. termsLink is the terms info button next to the check box.
 */
public final class LineBurnBinding implements ViewBinding {
    private final View rootView;
    public final TextView accountHolderNameView;
    public final TextView accountNoView;
    public final TextView loanAmountView;
    public final TextView aprView;
    public final TextView handlingFeeView;
    public final TextView handlingFeeRateView;
    public final TextView remarkView;
    public final CheckBox termsCheckBox;
    /**
     * Kept as a plain View because bind passes index 8 without a cast, so any view class under
     * that id is accepted.
     */
    public final View termsLink;
    public final Button confirmButton;

    private LineBurnBinding(View rootView, TextView accountHolderNameView, TextView accountNoView, TextView loanAmountView,
                            TextView aprView, TextView handlingFeeView, TextView handlingFeeRateView, TextView remarkView,
                            CheckBox termsCheckBox, View termsLink, Button confirmButton) {
        this.rootView = rootView;
        this.accountHolderNameView = accountHolderNameView;
        this.accountNoView = accountNoView;
        this.loanAmountView = loanAmountView;
        this.aprView = aprView;
        this.handlingFeeView = handlingFeeView;
        this.handlingFeeRateView = handlingFeeRateView;
        this.remarkView = remarkView;
        this.termsCheckBox = termsCheckBox;
        this.termsLink = termsLink;
        this.confirmButton = confirmButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so parent's layout params apply, then attaches only when asked;
     * attachToParent true needs a non-null parent.
     */
    public static LineBurnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_quick_cash_line_burn_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LineBurnBinding bind(View rootView) {
        // Each id's position here is the index bind casts by. Indexes 0 to 6 become TextViews in
        // field order: holder, account number, amount, APR, fee amount, interest rate, remark.
        // Index 7 is the CheckBox, 8 the uncast terms info view and 9 the Button, so the
        // txInterestRate id fills handlingFeeRateView.
        int[] ids = {
                R.id.textView_zenvefen_lineburn_confirmation_accountHolder,
                R.id.textView_zenvefen_lineburn_confirmation_accountNo,
                R.id.textView_zenvefen_lineburn_confirmation_amount,
                R.id.textView_zenvefen_lineburn_confirmation_txApr,
                R.id.textView_zenvefen_lineburn_confirmation_txFeeAmount,
                R.id.textView_zenvefen_lineburn_confirmation_txInterestRate,
                R.id.textView_zenvefen_lineburn_remark,
                R.id.checkBox_zenvefen_lineburn_terms_and_conditions,
                R.id.button_zenvefen_lineburn_confirmation_tnc_info,
                R.id.button_zenvefen_lineburn_confirmation_confirm};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop throws at the first missing id, so when two views are missing the message
            // names only the one earlier in the array.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new LineBurnBinding(rootView, (TextView) views[0], (TextView) views[1], (TextView) views[2],
                (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6],
                (CheckBox) views[7], views[8], (Button) views[9]);
    }
}
