/*
 * Rebate form for one RewardTransaction passed in the fragment arguments. When its view is created
 * it fills in the transaction fields, wires the checkbox, confirm and info buttons, and requests
 * calculateRebateTransaction; the reply is kept in rebateResponse, drawn on screen, and together
 * with the checkbox enables confirm. Confirm posts submitRebateTransaction with the refNo from
 * that calculation, and on success sharedData is asked to show the rebate receipt. Each request
 * calls host.dismiss before it is queued and host.onReset when it completes, whether it succeeds
 * or fails.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.prize.instalment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;
import com.caltania.projectPCL.luckydraw.fatgame.models.CalculateRebateTxnResponse;
import com.valdenix.hcesdk.base.BaseFragment;
import app.ui.binding.RewardSelftargetFormBinding;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.rewards3.RewardsHost;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class RewardInstalmentFragment extends BaseFragment<RewardsHost> {

    /**
     * Valid only between onCreateView and onDestroyView; it is null outside that window, which is
     * why applyRebateResponse checks it before drawing.
     */
    private RewardSelftargetFormBinding binding;
    private RewardTransaction rewardTransaction;
    /**
     * Null until a calculation reply arrives; it gates the confirm button and supplies the refNo
     * for submission.
     */
    private CalculateRebateTxnResponse rebateResponse;
    private String formTag = "RewardSTform";

    public static final RewardInstalmentFragment.Factory FACTORY = new RewardInstalmentFragment.Factory();

    // Submitting needs the confirmation box ticked and a calculated rebate.
    private final void updateSubmitButton() {
        // Runs from both the checkbox listener and applyRebateResponse, because either the tick or
        // the reply can come last.
        binding.confirmButton.setEnabled(binding.tncCheckBox.isChecked() && this.rebateResponse != null);
    }

    public final void fetchRebate() {
        // Assumes rewardTransaction and its amount are set; toPlainString sends the amount without
        // an exponent, so 1E+3 goes out as "1000".
        Map params = new HashMap();
        params.put("rewardId", this.sharedData.getReward().getRewardId());
        params.put("transactionRef", this.rewardTransaction.getTransactionRef());
        params.put("authTxnId", this.rewardTransaction.getAuthTxnId());
        params.put("amount", this.rewardTransaction.getAmount().toPlainString());
        this.host.dismiss();
        // Method 1 matches Volley's POST constant; the reply is parsed as
        // CalculateRebateTxnResponse and handled by applyRebateResponse, errors by onSubmitError.
        NetworkManager.getInstance(this.requireContext()).addToRequestQueue(new EncryptedJsonRequest(1, params, NetworkManager.buildUrl("reward/calculateRebateTransaction"), CalculateRebateTxnResponse.class,
                response -> applyRebateResponse(this, (CalculateRebateTxnResponse) response),
                error -> onSubmitError(this, error)));
    }

    public final void submitRebate() {
        Map params = new HashMap();
        ResponseObject calculated = this.rebateResponse;
        // The refNo comes from the calculation reply and is null if none has arrived yet.
        params.put("refNo", calculated != null ? calculated.getRefNo() : null);
        params.put("rewardId", this.sharedData.getReward().getRewardId());
        RewardTransaction transaction = this.rewardTransaction;
        params.put("transactionRef", transaction != null ? transaction.getTransactionRef() : null);
        transaction = this.rewardTransaction;
        params.put("authTxnId", transaction != null ? transaction.getAuthTxnId() : null);
        transaction = this.rewardTransaction;
        // Each field is read null-safely, so a missing transaction or amount sends null values
        // instead of throwing.
        String amount = null;
        if (transaction != null) {
            BigDecimal transactionAmount = transaction.getAmount();
            if (transactionAmount != null) {
                amount = transactionAmount.toPlainString();
            }
        }
        params.put("amount", amount);
        this.host.dismiss();
        // Success goes to onSubmitSuccess; errors share onSubmitError with the calculation
        // request.
        NetworkManager.getInstance(this.requireContext()).addToRequestQueue(new EncryptedJsonRequest(1, params, NetworkManager.buildUrl("reward/submitRebateTransaction"), CalculateRebateTxnResponse.class,
                response -> onSubmitSuccess(this, (CalculateRebateTxnResponse) response),
                error -> onSubmitError(this, error)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // The key matches the one Factory.newInstance writes; without arguments the transaction
        // stays null.
        this.rewardTransaction = arguments != null ? (RewardTransaction)arguments.getParcelable("rewardTransaction") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = RewardSelftargetFormBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    public final void bindRebateInfo() {
        TextView textView = binding.transactionRewardsAmountText;
        // Repaints the fields that onViewCreated first drew before any reply existed.
        textView.setText(MoneyFormatsKt.formatCurrencyWithFlag(rebateResponse!=null?rebateResponse.getRebateAmount():null, true));
        textView = binding.discountECouponText;
        String prizeValue = this.sharedData.getReward().getPrizeValue();
        // prizeValue must be a numeric string such as "5": new BigDecimal throws on null or on
        // text that is not a number.
        textView.setText(MoneyFormatsKt.formatPercent(new BigDecimal(prizeValue)));
        textView = binding.rebateLimitText;
        int limitText = R.string.reward_self_target_rebate_limit;
        Object[] formatArgs = new Object[1];
        CalculateRebateTxnResponse response = rebateResponse;
        // The limit is null until a reply has arrived.
        formatArgs[0] = response!=null?response.getAmountLimit() : null;
        textView.setText((CharSequence)this.getString(limitText, formatArgs));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = binding.transactionDateText;
        Context context = this.requireContext();
        RewardTransaction transaction = rewardTransaction;
        textView.setText(DateFormatUtils.formatLocalizedString(context, transaction!=null ? transaction.getTransactionDate():null, true, true, true));
        textView = binding.transactionDetailsText;
        transaction = rewardTransaction;
        textView.setText((CharSequence)(transaction!=null?transaction.getDescription():null));
        textView = binding.spendingCreditsText;
        transaction = rewardTransaction;
        textView.setText(MoneyFormatsKt.formatCurrencyWithFlag(transaction!=null?transaction.getAmount():null, true));
        textView = binding.transactionRewardsAmountText;
        CalculateRebateTxnResponse response = rebateResponse;
        // Before the calculation returns, the rebate amount and limit are drawn from null values;
        // bindRebateInfo redraws them later.
        textView.setText(MoneyFormatsKt.formatCurrencyWithFlag(response!=null?response.getRebateAmount():null, true));
        textView = binding.rebateLimitText;
        int limitText = R.string.reward_self_target_rebate_limit;
        Object[] formatArgs = new Object[1];
        CalculateRebateTxnResponse limitResponse = rebateResponse;
        formatArgs[0] = limitResponse!=null?limitResponse.getAmountLimit():null;
        textView.setText((CharSequence)this.getString(limitText, formatArgs));
        // The listeners are wired before fetchRebate, and the fetch runs on every view creation,
        // so a recreated view calculates the rebate again.
        this.getBinding().tncCheckBox.setOnCheckedChangeListener((button, isChecked) -> onRebateCheckChanged( this, button, isChecked));
        this.getBinding().confirmButton.setOnClickListener((v) -> onSubmitClicked( this, v));
        this.getBinding().tncInfoButton.setOnClickListener((v) -> onTermsClicked( this, v));
        this.fetchRebate();
    }

    private static final void onSubmitError(RewardInstalmentFragment fragment, VolleyError error) {
        // Shows the network failure and resets the host; rebateResponse is left as it was.
        NetworkManager.getInstance(fragment.requireContext()).showNetworkFailure();
        fragment.host.onReset();
    }

    private static final void onSubmitSuccess(RewardInstalmentFragment fragment, CalculateRebateTxnResponse response) {
        // Lets the network manager handle the submit reply, resets the host, then shows the
        // receipt using the refNo from this reply.
        NetworkManager.getInstance(fragment.requireContext()).handleResponse(response,true);
        fragment.host.onReset();
        fragment.sharedData.showRebateReceipt(response.getRefNo());
    }

    private static final void onTermsClicked(RewardInstalmentFragment fragment, View view) {
        fragment.sharedData.onTncClicked();
    }

    private static final void onSubmitClicked(RewardInstalmentFragment fragment, View view) {
        fragment.submitRebate();
    }

    private static final void onRebateCheckChanged(RewardInstalmentFragment fragment, CompoundButton button, boolean isChecked) {
        // updateSubmitButton uses the checkbox state and also requires a rebate
        // response.
        fragment.updateSubmitButton();
    }

    private final RewardSelftargetFormBinding getBinding() {
        return this.binding;
    }

    /**
     * A null reply leaves rebateResponse and the button unchanged; a reply that arrives after the
     * view is gone is stored but not drawn, and the host is reset in every case.
     */
    private static final void applyRebateResponse(RewardInstalmentFragment fragment, CalculateRebateTxnResponse response) {
        if (response != null) {
            fragment.rebateResponse = response;
            if (fragment.binding != null) {
                fragment.bindRebateInfo();
                fragment.updateSubmitButton();
            }
        }
        fragment.host.onReset();
    }

    /**
     * The private constructor limits creation to the shared FACTORY instance; newInstance stores
     * the transaction under the "rewardTransaction" key that onCreate reads.
     */
    public static final class Factory {

        public final RewardInstalmentFragment newInstance(RewardTransaction rewardTransaction) {
            Bundle args = new Bundle();
            args.putParcelable("rewardTransaction", rewardTransaction);
            RewardInstalmentFragment fragment = new RewardInstalmentFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private Factory() {
        }
    }

}
