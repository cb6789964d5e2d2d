/*
 * Shows a confirmation screen for a line burn application built from a LineBurnForm passed in the
 * fragment arguments, and submits that application to the server. onCreate reads the form and the
 * current card; onViewCreated then wires the terms link, the confirm button and the terms checkbox
 * before populateDetails fills the views. The binding exists only between onCreateView and
 * onDestroyView. Confirming either submits at once or first shows a prompt with the instalment's
 * result message; submitLineBurn queues an encrypted request whose success and failure go to
 * static handlers that hide loading and drive the shared view. Analytics events are sent on resume
 * and on the confirm and prompt actions.
 */
package com.valdenix.hcesdk.zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.BaseCreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.zenvefen.models.LineBurnForm;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.LineBurnBinding;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The MobileBankingView type argument matches sharedData, which this class uses for the result
 * screens, the terms popup and the loading indicator.
 */
public final class LineBurnFragment extends BaseFragment<MobileBankingView> {

    /**
     * Null before onCreateView and after onDestroyView, so every getBinding caller must run while
     * the view exists.
     */
    private LineBurnBinding binding;
    /**
     * Comes from the arguments Bundle in onCreate and stays null when no arguments were set.
     * populateDetails, submitLineBurn and onConfirmClicked dereference it without a check.
     */
    private LineBurnForm lineBurnForm;
    /**
     * Captured once in onCreate from AccountSummary. populateDetails fills views only when this is
     * non-null, and submitLineBurn reads its card number.
     */
    private CreditCard card;

    private LineBurnBinding getBinding() {
        return this.binding;
    }

    /**
     * Target of the terms checkbox listener: it enables confirm exactly when the box is checked
     * and ignores the button argument.
     */
    private static final void setSubmitEnabled(LineBurnFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.getBinding().confirmButton.setEnabled(isChecked);
    }

    /**
     * Builds the CDP parameters for one event. "product" is added only when a current card exists,
     * "service" is always "lineburn", and "loan_amount" is added only when the form and its amount
     * are non-null; for example, an amount of 5000 is sent as "5000".
     */
    private void trackEvent(String event) {
        Map params = new HashMap();
        CreditCard currentCard = AccountSummary.getInstance(getActivity()).getCurrentCard();
        if (currentCard != null) {
            params.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getActivity()).getCurrentCard()));
        }

        params.put("service", "lineburn");
        LineBurnForm formData = this.lineBurnForm;
        if (formData != null && formData.getAmount() != null) {
            params.put("loan_amount", String.valueOf(this.lineBurnForm != null ? this.lineBurnForm.getAmount() : null));
        }

        AnalyticsTracker.sendCdpEventWithParams(getActivity(), "zenvefen_application", "cdp_us_ccadd", event, params);
    }

    /**
     * Delegates to COMPANION.create, which stores the form in the arguments Bundle under the same
     * key that onCreate reads back.
     */
    public static final LineBurnFragment newInstance(LineBurnForm form) {
        return COMPANION.create(form);
    }

    /**
     * Handles Yes on the result-message prompt by logging the click and then submitting. Once the
     * prompt is shown, this is the only route to submission.
     */
    private static final void onFpsPromptConfirmed(LineBurnFragment fragment, DialogInterface dialog, int which) {
        fragment.trackEvent("omc_zenvefen_application_confirm_fps_prompt_click");
        fragment.submitLineBurn();
    }

    /**
     * Handles No on the prompt by logging the click only; nothing is submitted.
     */
    private static final void onFpsPromptCancelled(LineBurnFragment fragment, DialogInterface dialog, int which) {
        fragment.trackEvent("omc_zenvefen_application_confirm_fps_prompt_cancel_click");
    }

    /**
     * Sends the card number, loan amount, disbursement account name and number, and the CDP url.
     * The five instalment fields are added only when the form carries an instalment, and each
     * value is sent as a string. The card, the form and its amount must be non-null, and so must
     * every instalment getter used here.
     */
    private final void submitLineBurn() {
        Map params = new HashMap();
        BaseCreditCard baseCard = this.card;
        params.put("cardNo", baseCard.getCardNo().toString());
        LineBurnForm formData = this.lineBurnForm;
        params.put("loanAmount", formData.getAmount().toString());
        LineBurnForm formData2 = this.lineBurnForm;
        params.put("disbursementAccountName", formData2.getAccountHolderName());
        LineBurnForm formData3 = this.lineBurnForm;
        params.put("disbursementAccountNo", formData3.getAccountNo());
        LineBurnForm formData4 = this.lineBurnForm;
        Instalment instalment = formData4.getInstalment();
        if (instalment != null) {
            params.put("interestRate", instalment.getInterestRate().toString());
            params.put("handlingFee", instalment.getHandlingFee().toString());
            params.put("handlingFeeRate", instalment.getHandlingFeeRate().toString());
            params.put("instalmentAmount", instalment.getInstalmentAmount().toString());
            params.put("apr", instalment.getApr().toString());
        }

        params.put("utmUrl", AnalyticsTracker.getCdpUrl());
        // Loading is shown before the request is queued. Both handleSubmitSuccess and
        // handleSubmitError hide it, so it is cleared whichever way the request ends.
        this.host.showLoading();
        NetworkManager manager = NetworkManager.getInstance(getActivity());
        LineBurnFragment fragment = this;

        // The response is parsed as Instalment. The success lambda hands it to
        // handleSubmitSuccess, and any VolleyError goes to handleSubmitError.
        manager.addToRequestQueue(

                new EncryptedJsonRequest(1, params, NetworkManager.buildUrl("mobilebanking/submitLineBurn"),
                                         Instalment.class, response -> {
                    handleSubmitSuccess(this, (Instalment) response);
                }, error -> {
                    handleSubmitError(fragment, error);
                }));
    }

    /**
     * Hides loading first, then acts only when NetworkManager.handleResponse returns true. When
     * getOtherAccount is false it calls showWarning; when true it calls showDetail. Both receive
     * the reference number and the amount string, which becomes "null" if the form is missing.
     */
    private static final void handleSubmitSuccess(LineBurnFragment fragment, Instalment response) {
        fragment.host.hideLoading();

        if (NetworkManager.getInstance(fragment.getActivity()).handleResponse(response, true)) {
            if (!response.getOtherAccount()) {
                MobileBankingView mobileBankingView = fragment.sharedData;
                String refNo = response.getRefNo();
                LineBurnForm formData = fragment.lineBurnForm;

                mobileBankingView.showWarning(refNo,
                                              String.valueOf(formData != null ? formData.getAmount() : null));
            } else {
                MobileBankingView mobileBankingView = fragment.sharedData;
                String refNo = response.getRefNo();
                LineBurnForm formData = fragment.lineBurnForm;
                mobileBankingView.showDetail(refNo, String.valueOf(formData != null ? formData.getAmount() : null));
            }
        }
    }

    /**
     * Shows the network failure message and then hides loading; the form stays intact, so the user
     * can confirm again.
     */
    private static final void handleSubmitError(LineBurnFragment fragment, VolleyError error) {
        NetworkManager.getInstance(fragment.getActivity()).showNetworkFailure();
        fragment.host.hideLoading();
    }

    @Override
    public void onCloseClick() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            LineBurnFragment fragment = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            AlertDialog.Builder dialog = builder
                                .setMessage(getString(R.string.common_quitApply))
                                .setPositiveButton(getString(R.string.common_yes), (dialog1, which) -> {
                                    onQuitConfirmed(fragment, dialog1, which);
                                })
                                .setNegativeButton(getString(R.string.common_no), null)
                                .setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public Boolean reloadData() {
        return Boolean.TRUE;
    }

    /**
     * The confirm button is first set from the checkbox's current state, so a box that is already
     * checked enables it at once. The listener then keeps the button in step with later changes.
     */
    public final void bindTermsCheckbox() {
        boolean checked = getBinding().termsCheckBox.isChecked();
        getBinding().confirmButton.setEnabled(checked);
        LineBurnFragment fragment = this;
        getBinding().termsCheckBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (button, isChecked) -> {
            setSubmitEnabled(fragment, button, isChecked);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = this.getArguments();
        if (extras != null) {
            this.lineBurnForm = (LineBurnForm) extras.getParcelable("lineBurnForm");
        }

        this.card = AccountSummary.getInstance(this.getActivity()).getCurrentCard();
    }

    /**
     * Fills the account holder name, the dash-formatted account number and the currency-formatted
     * amount, and only when a card was found in onCreate. Fee, rate, APR and remark views are set
     * only when the form has an instalment.
     */
    public final void populateDetails() {
        if (this.card != null) {
            TextView accountHolderName = this.getBinding().accountHolderNameView;
            LineBurnForm formData = this.lineBurnForm;
            accountHolderName.setText(formData.getAccountHolderName());
            TextView accountNumber = this.getBinding().accountNoView;
            LineBurnForm formData2 = this.lineBurnForm;
            String accountNo = formData2.getAccountNo();
            String formatWithDashes = CommonUtils.formatWithDashes(accountNo);
            accountNumber.setText(formatWithDashes);
            TextView loadAmount = this.getBinding().loanAmountView;
            LineBurnForm formData3 = this.lineBurnForm;
            BigDecimal amount = formData3.getAmount();
            String text = MoneyFormatsKt.formatCurrency(amount);
            loadAmount.setText(text);
            LineBurnForm formData4 = this.lineBurnForm;
            Instalment instalment = formData4.getInstalment();
            if (instalment != null) {
                // Index 0 holds the formatted handling fee rate and index 1 the formatted APR. The
                // same array feeds both rate views and, in that order, the two format arguments of
                // the remark string.
                Object[] percentages = new Object[]{MoneyFormatsKt.formatPercent(instalment.getHandlingFeeRate()),
                                                    MoneyFormatsKt.formatPercent(instalment.getApr())
                        };

                this.getBinding().handlingFeeView.setText(MoneyFormatsKt.formatCurrency(instalment.getHandlingFee()));
                // The casts require formatPercent to return a CharSequence, such as a String.
                this.getBinding().handlingFeeRateView.setText((CharSequence) percentages[0]);
                this.getBinding().aprView.setText((CharSequence) percentages[1]);
                TextView lineBurnRemarks = this.getBinding().remarkView;
                String remarkText = this.getString(R.string.zenvefen_lineburn_remark);
                String formattedText = String.format(remarkText, Arrays.copyOf(percentages, 2));
                lineBurnRemarks.setText(formattedText);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment framework attaches
        // the returned root itself.
        binding = LineBurnBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding here releases the views, and getBinding returns null from this
        // point on.
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onResume() {
        this.host.trackScreen(ScreenView.VIEW_LINE_BURN_STEP_2);
        AnalyticsTracker.logEventWithParams(getActivity(), "zenvefen_application",
                                            "omc_zenvefen_application_view", new ParamsMap());
        Map params = new HashMap();
        params.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getActivity()).getCurrentCard()));
        params.put("service", "lineburn");
        LineBurnForm formData = this.lineBurnForm;
        params.put("loan_amount", String.valueOf(formData != null ? formData.getAmount() : null));
        AnalyticsTracker.sendCdpEventWithParams(getActivity(), "zenvefen_application", "cdp_us_ccadd",
                                                "omc_zenvefen_application_confirm_view", params);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.host.setupActionBar(this, this.getString(R.string.mobilebanking_actionbar_zenveFen_lineburn));
        LineBurnFragment fragment = this;
        getBinding().termsLink.setOnClickListener(v -> {
            onTermsClicked(fragment, v);
        });
        getBinding().confirmButton.setOnClickListener(v -> {
            onConfirmClicked(fragment, v);
        });
        bindTermsCheckbox();
        populateDetails();
    }

    /**
     * Yes on the quit dialog only clears the shared view's loading indicator; nothing else in this
     * class reacts to it.
     */
    private static final void onQuitConfirmed(LineBurnFragment fragment, DialogInterface dialog, int which) {
        fragment.sharedData.setLoadingIndicator(false);
    }

    /**
     * Tracks the terms screen and then asks the shared view to show the terms popup.
     */
    private static final void onTermsClicked(LineBurnFragment fragment, View view) {
        fragment.host.trackScreen(ScreenView.VIEW_LINE_BURN_TERMS_AND_CONDITIONS);
        fragment.sharedData.showPopup();
    }

    // With an instalment, a non-empty result message is confirmed in a dialog first;
    // without an instalment or a message the application is submitted directly.
    private static final void onConfirmClicked(LineBurnFragment fragment, View view) {
        LineBurnForm formData = fragment.lineBurnForm;
        Instalment instalment = formData.getInstalment();
        if (instalment != null) {
            // This event is sent only on the instalment path, so a direct submission without an
            // instalment logs no confirm click.
            fragment.trackEvent("omc_zenvefen_application_confirm_click");
            CharSequence resultMessage = instalment.getLocaledResultMessage(view.getContext());
            // getLocaledResultMessage must not return null. If it does and the fragment is
            // detached, neither the prompt nor a submission happens.
            if (resultMessage.length() > 0) {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    fragment.trackEvent("omc_zenvefen_application_confirm_fps_prompt_view");
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                    AlertDialog.Builder dialog = alertDialog
                                        .setMessage(resultMessage)
                                        .setPositiveButton(fragment.getString(R.string.common_yes), (dialog1, which) -> {
                                            onFpsPromptConfirmed(fragment, dialog1, which);
                                        })
                                        .setNegativeButton(fragment.getString(R.string.common_no), (dialog2, which) -> {
                                            onFpsPromptCancelled(fragment, dialog2, which);
                                        })
                                        .setCancelable(false);
                    dialog.show();
                }
            } else {
                fragment.submitLineBurn();
            }
            // With a message, submission happens only from the prompt's Yes button.
            return;
        }
        fragment.submitLineBurn();
    }

    /**
     * Holds the single creation path for the fragment; its private constructor means only this
     * class makes instances.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * The form travels in the arguments Bundle under "lineBurnForm", so it is restored with
         * the fragment's arguments and read back in onCreate.
         */
        public final LineBurnFragment create(LineBurnForm lineBurnForm) {
            Bundle args = new Bundle();
            args.putParcelable("lineBurnForm", lineBurnForm);
            LineBurnFragment fragment = new LineBurnFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * The one Factory instance, used by newInstance.
     */
    public static final Factory COMPANION = new Factory();
}
