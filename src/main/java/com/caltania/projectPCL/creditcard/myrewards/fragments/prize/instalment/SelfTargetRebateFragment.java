/*
 * Shows one reward transaction in a form, asks the server to calculate its rebate, and lets the
 * user submit that rebate once the terms box is ticked. Companion.newInstance stores the
 * transaction in the arguments, onCreate reads it back, onCreateView inflates the binding, and
 * onViewCreated fills the fields, wires the listeners and posts the calculation. The calculation
 * result is kept in rebateResponse, which refreshes the display and enables submit; submitRebate
 * then posts the returned refNo with the transaction fields. The binding lives only between
 * onCreateView and onDestroyView, so network callbacks check it before touching views.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.prize.instalment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import app.base.BaseFragment;
import app.ui.binding.RewardSelftargetFormBinding;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.reward.ui.RewardsView;
import app.util.DateUtils;
import app.util.MoneyFormat;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;
import com.caltania.projectPCL.luckydraw.fatgame.models.CalculateRebateTxnResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Self-target rebate form for a single reward transaction.
 */
public final class SelfTargetRebateFragment extends BaseFragment<RewardsView> {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window.
     */
    private RewardSelftargetFormBinding binding;
    /**
     * Read from the "rewardTransaction" argument; null when the fragment has no arguments.
     */
    private RewardTransaction transaction;
    /**
     * Stays null until a calculation succeeds; it gates the submit button and supplies the refNo
     * sent on submit.
     */
    private CalculateRebateTxnResponse rebateResponse;

    private String formTag = "RewardSTform";

    public static final Companion Companion = new Companion();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Because rebateResponse outlives the view, a view recreated after a successful
        // calculation shows the stored rebate and limit at once instead of empty values.
        super.onViewCreated(view, savedInstanceState);
        // Transaction Date
        getBinding().transactionDateText.setText(DateUtils.formatLocalizedDateString(getContext(), transaction != null ? transaction.getTransactionDate() : null, true, true, true));
        // Transaction Spending Details
        getBinding().transactionDetailsText.setText(transaction != null ? transaction.getDescription() : null);
        // Transaction Amount
        getBinding().spendingCreditsText.setText(MoneyFormat.formatAmountWithDollarFlag(transaction != null ? transaction.getAmount() : null, true));
        // Transaction Rebate Amount, empty until the calculation returns
        getBinding().transactionRewardsAmountText.setText(MoneyFormat.formatAmountWithDollarFlag(rebateResponse != null ? rebateResponse.getRebateAmount() : null, true));

        // Rebate Limit

        TextView textView = getBinding().rebateLimitText;
        // The limit is filled into a one-argument string resource; before the calculation returns
        // the argument is null.
        Object[] limitArgs = new Object[1];
        ResponseObject response = this.rebateResponse;
        limitArgs[0] = response != null ? ((CalculateRebateTxnResponse) response).getAmountLimit() : null;
        textView.setText(this.getString(R.string.reward_self_target_rebate_limit, limitArgs));

        // Actions of this Transaction Form
        getBinding().tncCheckBox.setOnCheckedChangeListener((button, checked) -> onCheckedChanged(SelfTargetRebateFragment.this, button, checked));

        // Submit Button
        getBinding().confirmButton.setOnClickListener(clickedView -> onSubmitClicked(SelfTargetRebateFragment.this, clickedView));
        // TNC Link
        getBinding().tncLayout.setOnClickListener(clickedView -> onTncClicked(SelfTargetRebateFragment.this,clickedView));
        // Request the rebate calculation
        calculateRebate();

    }


    // Asks the server for the rebate of the selected transaction
    public final void calculateRebate() {
        // The transaction and its amount are dereferenced directly here, so both must be non-null.
        // The amount goes out as toPlainString, so a value such as 1E+3 is sent as "1000", not in
        // exponent form.
        Map params = new HashMap<>();
        ((HashMap) params).put("rewardId", extraData.getSelectedReward().getRewardId());
        ((HashMap) params).put("transactionRef", transaction.getTransactionRef());
        ((HashMap) params).put("authTxnId", transaction.getAuthTxnId());
        ((HashMap) params).put("amount", transaction.getAmount().toPlainString());
        // Post request
        host.clearState();
        // Success and failure both end in host.hideProgress, so the state cleared above is always
        // released whichever way the request ends.
        NetworkManager.getInstance(this.getContext()).addToQueue(new EncryptedJsonRequest<>(Method.POST, params, NetworkManager.buildUrl("reward/calculateRebateTransaction"), CalculateRebateTxnResponse.class, response -> onCalculateResult(this, response), error -> onSubmitError(this, error)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The key must match the one written in Companion.newInstance.
        transaction = arguments != null ? arguments.getParcelable("rewardTransaction") : null;
    }

    /**
     * Sends the refNo from the calculation so the server can tie this submission to it; submit is
     * only enabled once rebateResponse is non-null.
     */
    public final void submitRebate() {
        HashMap params = new HashMap();
        params.put("refNo",  this.rebateResponse != null ? this.rebateResponse.getRefNo() : null);
        params.put("rewardId", this.extraData.getSelectedReward().getRewardId());
        params.put("transactionRef", this.transaction != null ? this.transaction.getTransactionRef() : null);
        params.put("authTxnId", this.transaction != null ? this.transaction.getAuthTxnId() : null);
        params.put("amount", this.transaction != null && this.transaction.getAmount() != null ? this.transaction.getAmount().toPlainString() : null);
        this.host.clearState();
        // Failures reuse the calculation's error handler; success goes to onSubmitResult.
        NetworkManager.getInstance(this.getContext()).addToQueue(new EncryptedJsonRequest<>(Method.POST, params, NetworkManager.buildUrl("reward/submitRebateTransaction"), CalculateRebateTxnResponse.class, response -> onSubmitResult(this, response), error -> onSubmitError(this, error)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = RewardSelftargetFormBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    /**
     * Must run only while the view exists; onCalculateResult checks binding before calling it.
     */
    public final void showRebateDetails() {
        // Rebate amount
        getBinding().transactionRewardsAmountText.setText(MoneyFormat.formatAmountWithDollarFlag(rebateResponse != null ? rebateResponse.getRebateAmount() : null, true));
        // Prize value of the selected reward
        getBinding().discountECouponText.setText(MoneyFormat.formatPercent(new BigDecimal(extraData.getSelectedReward().getPrizeValue())));
        // Rebate limit
        TextView textView = getBinding().rebateLimitText;
        Object[] limitArgs = new Object[1];
        ResponseObject response = this.rebateResponse;
        limitArgs[0] = response != null ? ((CalculateRebateTxnResponse) response).getAmountLimit() : null;
        textView.setText(this.getString(R.string.reward_self_target_rebate_limit, limitArgs));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references; late network callbacks then see a null binding and skip
        // the view updates.
        this.binding = null;
    }


    private RewardSelftargetFormBinding getBinding() {
        RewardSelftargetFormBinding current = binding;
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        Objects.requireNonNull(current);
        return current;
    }

    private void updateSubmitEnabled() {
        // Both conditions are needed: a ticked box with no calculation yet, or a calculation with
        // the box unticked, leaves the button disabled.
        getBinding().confirmButton.setEnabled(getBinding().tncCheckBox.isChecked() && rebateResponse != null);
    }

    // Shows the calculated rebate
    private static final void onCalculateResult(SelfTargetRebateFragment fragment, CalculateRebateTxnResponse response) {
        // A null response keeps any earlier result, but the progress indicator is still hidden
        // below.
        if (response != null) {
            fragment.rebateResponse = response;
            // The response may arrive after the view is gone; the result is stored anyway so a
            // recreated view can show it.
            if (fragment.binding != null) {
                fragment.showRebateDetails();
                fragment.updateSubmitEnabled();
            }
        }

        fragment.host.hideProgress();
    }

    // Submit is enabled while the terms are accepted and a rebate is calculated
    private static final void onCheckedChanged(SelfTargetRebateFragment fragment, CompoundButton button, boolean checked) {
        // Recomputes from the checkbox state and rebateResponse, so the checked argument itself is
        // not needed.
        fragment.updateSubmitEnabled();
    }

    // Opens the terms and conditions
    private static final void onTncClicked(SelfTargetRebateFragment fragment, View it) {
        fragment.extraData.onTncClicked();
    }

    // Transaction Submission
    private static final void onSubmitClicked(SelfTargetRebateFragment fragment, View it) {
        fragment.submitRebate();
    }

    private static final void onSubmitError(SelfTargetRebateFragment fragment, VolleyError error) {
        // A failed calculation or submission shows the shared network error and leaves the form
        // open for another try.
        NetworkManager.getInstance(fragment.getContext()).showNetworkError();
        fragment.host.hideProgress();
    }

    private static final void onSubmitResult(SelfTargetRebateFragment fragment, CalculateRebateTxnResponse response) {
        NetworkManager.getInstance(fragment.getContext()).handleResponseObject(response, true);
        fragment.host.hideProgress();
        // The reference number from the submission response is what extraData shows to the user.
        String refno = response.getRefNo();
        fragment.extraData.showMessage(refno);
    }

    public static final class Companion {
        /**
         * Builds the fragment with the transaction in its arguments, which Android restores with
         * the fragment, so onCreate can read it again after recreation.
         */
        public final SelfTargetRebateFragment newInstance(RewardTransaction rewardTransaction) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("rewardTransaction", rewardTransaction);
            SelfTargetRebateFragment fragment = new SelfTargetRebateFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Private so the single public Companion field is the only instance.
         */
        private Companion() {
        }
    }
}
