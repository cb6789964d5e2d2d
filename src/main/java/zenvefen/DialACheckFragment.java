/*
 * Shows a confirmation screen for a dial-a-check application and submits it to the server. The
 * application form arrives as a parcelable argument. onCreate reads the form and, when one is
 * present, takes the current card from the account summary. onCreateView inflates the binding;
 * onViewCreated then wires the buttons, applies the checkbox rules that gate the confirm button
 * and fills the detail fields. Confirming may pass through an instalment prompt before
 * submitDacForm posts an encrypted request, whose success or error callback hides the loading
 * indicator and hands the outcome to extraData.
 */
package zenvefen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import balancetransfer.AccountSummaryView;

import app.ui.binding.ZenveFenDacConfirmationBinding;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.BaseCreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.zenvefen.models.DACForm;

import java.util.HashMap;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import app.util.AppUtils;
import app.util.MoneyFormat;

public final class DialACheckFragment extends BaseFragment<AccountSummaryView> {
    /**
     * Shared factory; newInstance delegates to it, so the argument bundle is built in one place.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Card from the account summary, set in onCreate only when a form arrived; it supplies the
     * card number for submission and gates populateDetails.
     */
    private CreditCard creditCard;
    /**
     * Form read from the arguments; most methods dereference it without a null check, so they rely
     * on the fragment being created with a non-null form.
     */
    private DACForm dacForm;
    private ZenveFenDacConfirmationBinding binding;

    public static final class Factory {
        private Factory() {
        }

        /**
         * Packs the form into a new bundle and sets it as the fragment's arguments, which Android
         * keeps when it recreates the fragment.
         */
        public final DialACheckFragment create(DACForm dacForm) {
            Bundle bundle = new Bundle();
            // The key must match the one read back in onCreate. If they differ, dacForm stays null
            // and creditCard is never looked up.
            bundle.putParcelable("dacForm", dacForm);
            DialACheckFragment fragment = new DialACheckFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static final DialACheckFragment newInstance(DACForm form) {
        return FACTORY.create(form);
    }

    @Override
    public Boolean getShowFooter() {
        // Reports the footer as shown, whatever the state.
        return Boolean.valueOf(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options menu callbacks.
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.dacForm = (DACForm) arguments.getParcelable("dacForm");
        }
        // The card is looked up only when a form exists; without one, creditCard stays null and
        // populateDetails fills nothing.
        if (this.dacForm != null) {
            this.creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        }
    }

    @Override
    public void onCloseClicked() {
        FragmentActivity it = getActivity();
        // The quit prompt is built only while an activity is attached; otherwise the close tap
        // does nothing.
        if (it != null) {
            // Leaving the flow happens only through extraData.setButtonEnabled(false) (the DAC flow exit), from the handler
            // paired with the common_yes label. The common_no label has no handler.
            new AlertDialog.Builder(it, R.style.AlertDialogTheme).setMessage(getResources().getString(R.string.common_quitApply)).setCancelable(false).setPositiveButton(getResources().getString(R.string.common_yes), (dialog, which) -> this.extraData.setButtonEnabled(false)).setNegativeButton(getResources().getString(R.string.common_no), null).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the host's action bar title for this step before the listeners and content are set
        // up.
        this.host.navigateTo(this, getString(R.string.mobilebanking_actionbar_zenveFen_dac));
        getBinding().tncInfoBtn.setOnClickListener(clicked -> onViewTermsClick(clicked));
        getBinding().confirmBtn.setOnClickListener(clicked -> onConfirmClick(clicked));
        // setupListeners reads the current checkbox states to set the confirm button's initial
        // enabled state, so it needs the binding created in onCreateView.
        setupListeners();
        populateDetails();
    }

    public final void setupListeners() {
        View view = getBinding().confirmBtn;
        DACForm dACForm = this.dacForm;
        // With CLI, both the terms and the CLI terms must be accepted before confirming
        view.setEnabled(dACForm.isCli() ? getBinding().termsCb.isChecked() && getBinding().cliTermsCb.isChecked() : getBinding().termsCb.isChecked());
        // Re-evaluates the same rule whenever the main terms box changes, using the new checked
        // value and, for a CLI form, the current CLI box.
        getBinding().termsCb.setOnCheckedChangeListener((button, isChecked) -> {
            View confirmBtn = getBinding().confirmBtn;
            DACForm form = this.dacForm;
            boolean enabled = isChecked;
            if (form.isCli()) {
                enabled = isChecked && getBinding().cliTermsCb.isChecked();
            }
            confirmBtn.setEnabled(enabled);
        });
        // Toggling the CLI box enables confirm only when the main terms box is also checked; this
        // listener does not consult isCli.
        getBinding().cliTermsCb.setOnCheckedChangeListener((button, isChecked) ->
                getBinding().confirmBtn.setEnabled(isChecked && getBinding().termsCb.isChecked()));
        // Tapping either terms text row toggles its checkbox through performClick, which also
        // fires that box's change listener above.
        getBinding().zenvefenDacTnc.setOnClickListener(clicked -> getBinding().termsCb.performClick());
        getBinding().zenvefenDacCliTnc.setOnClickListener(clicked -> getBinding().cliTermsCb.performClick());
    }

    /**
     * Builds the analytics params for one event: the current card's product code when a card
     * exists, a fixed service tag, and the loan amount and tenor when each is non-null. For
     * example, an amount whose string form is 5000 and a tenor of 12 add loan_amount "5000" and
     * tenor "12".
     */
    private final void trackEvent(String event) {
        HashMap hashMap = new HashMap();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            String product = AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard());
            hashMap.put("product", product);
        }
        hashMap.put("service", "dial_a_check");
        DACForm dACForm = this.dacForm;
        // Reads as: add loan_amount only when the form and its amount are both non-null.
        if (!(dACForm == null || (dACForm != null && dACForm.getAmount() == null))) {
            DACForm dACForm2 = this.dacForm;
            hashMap.put("loan_amount", String.valueOf(dACForm2 != null ? dACForm2.getAmount() : null));
        }
        DACForm dACForm3 = this.dacForm;
        if (!(dACForm3 == null || (dACForm3 != null && dACForm3.getTenor() == null))) {
            DACForm dACForm4 = this.dacForm;
            hashMap.put("tenor", String.valueOf(dACForm4 != null ? dACForm4.getTenor() : null));
        }
        // Logged under the zenvefen_application category with the cdp_us_ccadd tag; only the event
        // name changes between call sites.
        AnalyticsTracker.logCdpEventWithParams(getContext(), "zenvefen_application", "cdp_us_ccadd", event, hashMap);
    }

    private final void onViewTermsClick(View view) {
        // Records the terms-view screen event, then calls extraData.showError with the DAC key; no
        // other state changes here.
        this.host.setScreenEvent(ScreenView.VIEW_DIAL_A_CHECK_TERMS_AND_CONDITIONS);
        this.extraData.showError("DAC");
    }

    /**
     * With an instalment that has a non-empty result message, submission waits until the user
     * accepts a dialog showing that message. Every tap logs the confirm click, and the dialog logs
     * its view, accept and cancel. Otherwise, the form is submitted straight away.
     */
    private final void onConfirmClick(View view) {
        DACForm dACForm = this.dacForm;
        Instalment it = dACForm.getInstalment();
        if (it != null) {
            trackEvent("omc_zenvefen_application_confirm_click");
            CharSequence message = it.getLocaledResultMessage(view.getContext());
            // An empty localized message skips the prompt and submits at once; with a non-empty
            // message but no attached activity, nothing is submitted.
            if (message.length() > 0) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    trackEvent("omc_zenvefen_application_confirm_fps_prompt_view");
                    new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                            .setMessage(message)
                            .setPositiveButton(getString(R.string.common_yes), (dialog, which) -> {
                                trackEvent("omc_zenvefen_application_confirm_fps_prompt_click");
                                submitDacForm();
                            })
                            .setNegativeButton(getString(R.string.common_no), (dialog, which) ->
                                    trackEvent("omc_zenvefen_application_confirm_fps_prompt_cancel_click"))
                            .setCancelable(false).show();
                }
            } else {
                submitDacForm();
            }
        } else {
            submitDacForm();
        }
    }

    /**
     * Flattens the card and form into a string map for the POST body. It holds the card number,
     * amount, tenor, disbursement name and account number, a Y/N CLI flag and, when an instalment
     * exists, its amount and fee fields. Each toString call needs its value to be non-null. A CLI
     * form, for example, adds cli "Y".
     */
    private final void submitDacForm() {
        HashMap hashMap = new HashMap();
        BaseCreditCard baseCreditCard = this.creditCard;
        hashMap.put("cardNo", baseCreditCard.getCardNo().toString());
        DACForm dACForm = this.dacForm;
        hashMap.put("loanAmount", dACForm.getAmount().toString());
        DACForm dACForm2 = this.dacForm;
        hashMap.put("tenor", dACForm2.getTenor().toString());
        DACForm dACForm3 = this.dacForm;
        String accountHolderName = dACForm3.getAccountHolderName();
        hashMap.put("disbursementAccountName", accountHolderName);
        DACForm dACForm4 = this.dacForm;
        String accountNo = dACForm4.getAccountNo();
        hashMap.put("disbursementAccountNo", accountNo);
        DACForm dACForm5 = this.dacForm;
        hashMap.put("cli", dACForm5.isCli() ? "Y" : "N");
        DACForm dACForm6 = this.dacForm;
        Instalment it = dACForm6.getInstalment();
        if (it != null) {
            hashMap.put("instalmentAmount", it.getInstalmentAmount().toString());
            hashMap.put("handlingFee", it.getHandlingFee().toString());
            hashMap.put("handlingFeeRate", it.getHandlingFeeRate().toString());
        }
        // The analytics tracker's current deep-link URL is sent as utmUrl.
        String utmUrl = AnalyticsTracker.getDeeplinkUrl();
        hashMap.put("utmUrl", utmUrl);
        // The loading indicator is shown before the request is queued; the success and error
        // callbacks both hide it.
        this.host.showLoading();
        // The response is decoded into Instalment and passed to onSubmitSuccess, while failures go
        // to onSubmitError.
        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, hashMap, NetworkManager.buildUrl("mobilebanking/submitDialACheck"), Instalment.class,
                response -> onSubmitSuccess(response), error -> onSubmitError(error)));
    }

    private final void onSubmitSuccess(Instalment response) {
        this.host.hideLoading();
        // Only responses that handleResponseObject accepts reach a result screen; the loading
        // indicator has already been hidden either way.
        if (NetworkManager.getInstance(getContext()).handleResponseObject(response, true)) {
            Boolean otherAccount = response.getOtherAccount();
            // The unboxed flag picks the screen: true goes to showDacDone and false to
            // showDialogMessage. Both get the reference number plus the amount and tenor as
            // strings, and a null form turns each into the text "null".
            if (otherAccount) {
                DACForm form = this.dacForm;
                String amount = String.valueOf(form != null ? form.getAmount() : null);
                DACForm form2 = this.dacForm;
                this.extraData.showDacDone(response.getRefNo(), amount, String.valueOf(form2 != null ? form2.getTenor() : null));
            } else {
                DACForm form = this.dacForm;
                String amount = String.valueOf(form != null ? form.getAmount() : null);
                DACForm form2 = this.dacForm;
                this.extraData.showDialogMessage(response.getRefNo(), amount, String.valueOf(form2 != null ? form2.getTenor() : null));
            }
        }
    }

    private final void onSubmitError(VolleyError error) {
        // Every request failure shows the generic network error; the error itself is not
        // inspected.
        NetworkManager.getInstance(getContext()).showNetworkError();
        this.host.hideLoading();
    }

    public final void populateDetails() {
        String formattedRemark;
        // Without a card, every field keeps whatever the layout provides.
        if (this.creditCard != null) {
            String remarkMsg = getString(R.string.zenvefen_dac_feeAndInterestRemarks);
            TextView textView = getBinding().accountHolderTv;
            DACForm dACForm = this.dacForm;
            textView.setText(dACForm.getAccountHolderName());
            TextView textView2 = getBinding().accountNoTv;
            DACForm dACForm2 = this.dacForm;
            // The disbursement account number is shown through the card-number formatter.
            textView2.setText(AppUtils.formatCardNumber(dACForm2.getAccountNo()));
            TextView textView3 = getBinding().amountTv;
            DACForm dACForm3 = this.dacForm;
            textView3.setText(MoneyFormat.formatAmountWithDollar(dACForm3.getAmount()));
            TextView textView4 = getBinding().tenorTv;
            StringBuilder sb = new StringBuilder();
            DACForm dACForm4 = this.dacForm;
            // Tenor text is the raw tenor followed directly by the localized months string, with
            // nothing added between; a tenor of 12 starts the text with "12".
            sb.append(dACForm4.getTenor());
            sb.append(getResources().getString(R.string.common_months));
            textView4.setText(sb.toString());
            DACForm dACForm5 = this.dacForm;
            Instalment it = dACForm5.getInstalment();
            if (it != null) {
                getBinding().monthlyInstalmentAmountTv.setText(MoneyFormat.formatAmountWithDollar(it.getInstalmentAmount()));
                getBinding().monthlyHandlingFeeRateTv.setText(MoneyFormat.formatPercent(it.getHandlingFeeRate()));
                getBinding().monthlyHandlingFeeAmountTv.setText(MoneyFormat.formatAmountWithDollar(it.getHandlingFee()));
                getBinding().monthlyPrincipalAmountTv.setText(MoneyFormat.formatAmountWithDollar(it.getMonthlyPrincipalAmount()));
                String formattedApr = MoneyFormat.formatPercent(it.getApr());
                getBinding().aprTv.setText(formattedApr);
                // With an instalment, the APR text already formatted by formatPercent fills the
                // template's single placeholder. Without an instalment, the template is shown
                // unfilled.
                String remarkFormat = getString(R.string.zenvefen_dac_feeAndInterestRemarks);
                formattedRemark = String.format(remarkFormat, formattedApr);
                // The CLI amount is set only when it is positive; a null or zero amount, such as
                // 0.0, leaves the field untouched.
                if (it.getCliAmount() != null && it.getCliAmount().floatValue() > 0.0f) {
                    getBinding().cliAmountTv.setText(MoneyFormat.formatAmountWithDollarFlag(it.getCliAmount(), false));
                }
            } else {
                formattedRemark = remarkMsg;
            }
            DACForm dACForm6 = this.dacForm;
            // A CLI form appends the extra remark on a new line and shows the CLI amount group and
            // the CLI terms row; other forms hide both.
            if (dACForm6.isCli()) {
                formattedRemark = formattedRemark + "\n" + getString(R.string.zenvefen_dac_feeAndInterestRemarks_extra);
                getBinding().cliAmountGroup.setVisibility(View.VISIBLE);
                getBinding().zenvefenDacCliTnc.setVisibility(View.VISIBLE);
            } else {
                getBinding().cliAmountGroup.setVisibility(View.GONE);
                getBinding().zenvefenDacCliTnc.setVisibility(View.GONE);
            }
            getBinding().remarkTv.setText(formattedRemark);
        }
    }

    private final ZenveFenDacConfirmationBinding getBinding() {
        return this.binding;
    }

    @Override
    public void onResume() {
        // The screen event and both analytics views are logged on every resume, so returning to
        // this fragment logs them again.
        this.host.setScreenEvent(ScreenView.VIEW_DIAL_A_CHECK_STEP_2);
        // TrackingParams supplies the type, step name and step count for this view event.
        AnalyticsTracker.logEventWithParams(getContext(), "zenvefen_application", "omc_zenvefen_application_view", new TrackingParams());
        trackEvent("omc_zenvefen_application_confirm_view");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding exists only from here until onDestroyView clears it. Both getBinding and
        // anything built on it expect this window.
        this.binding = ZenveFenDacConfirmationBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference after the view is destroyed keeps the fragment from holding the
        // old view hierarchy.
        this.binding = null;
    }
}
