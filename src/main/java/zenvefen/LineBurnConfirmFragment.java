/*
 * Shows the confirmation step of a line burn request built from a LineBurnForm argument. The form
 * and the selected card are captured in onCreate, the view binding is created in onCreateView,
 * listeners and details are wired in onViewCreated, and the binding is cleared in onDestroyView.
 * Confirming either submits at once or first shows the instalment's localized result message in a
 * yes/no dialog. Submission flattens card, form and instalment values into a string map, POSTs it
 * to submitLineBurn, and sends the returned Instalment to the presenter as a payment dialog or a
 * done screen, depending on its other-account flag. Listener bodies are static helpers that take
 * the fragment explicitly.
 */
package zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.ui.binding.ZenveFenLineBurnConfirmationBinding;
import app.util.AppUtils;
import app.util.MoneyFormat;

import balancetransfer.AccountSummaryView;

import com.valdenix.hcesdk.events2.ScreenView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.zenvefen.models.LineBurnForm;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LineBurnConfirmFragment extends BaseFragment<AccountSummaryView> {
    /**
     * Shared factory instance; newInstance delegates to it.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Set only between onCreateView and onDestroyView; read it through requireBinding.
     */
    private ZenveFenLineBurnConfirmationBinding binding;
    /**
     * Selected card captured in onCreate; submitLineBurn requires it to be non-null.
     */
    private CreditCard currentCard;
    /**
     * Form restored from the "lineBurnForm" argument in onCreate; it stays null when the fragment
     * has no arguments.
     */
    private LineBurnForm lineBurnForm;

    /**
     * Logs a CDP event with service "lineburn". "product" is added only when a card is selected,
     * and the check throws if getCardCode returns null for it.
     */
    private final void trackEvent(String action) {
        Map<String, String> map = new HashMap<>();
        if (AccountSummary.getInstance(requireContext()).getCurrentCard() != null) {
            String product = AnalyticsTracker.getCardCode(AccountSummary.getInstance(requireContext()).getCurrentCard());
            Intrinsics.checkNotNullExpressionValue(product, "getProduct(\n            …currentCard\n            )");
            map.put("product", product);
        }
        map.put("service", "lineburn");
        LineBurnForm lineBurnForm2 = this.lineBurnForm;
        // "loan_amount" is added only when the form and its amount are both non-null.
        if (!(lineBurnForm2 == null || lineBurnForm2 == null || lineBurnForm2.getAmount() == null)) {
            LineBurnForm lineBurnForm3 = this.lineBurnForm;
            map.put("loan_amount", String.valueOf(lineBurnForm3 != null ? lineBurnForm3.getAmount() : null));
        }
        AnalyticsTracker.logCdpEventWithParams(requireContext(), "zenvefen_application", "cdp_us_ccadd", action, map);
    }

    /**
     * Handler for "yes" in the quit dialog: it calls setSubmitEnabled(false) on the presenter.
     */
    private static final void onQuitConfirmed(LineBurnConfirmFragment lineBurnConfirmFragment, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(lineBurnConfirmFragment, "this$0");
        lineBurnConfirmFragment.extraData.setSubmitEnabled(false);
    }

    @Override
    public void onCloseClicked() {
        FragmentActivity activity = getActivity();
        // When detached, no dialog is shown. "No" has no listener, so it only dismisses the
        // dialog.
        if (activity != null) {
            new AlertDialog.Builder(activity, R.style.AlertDialogTheme).setMessage(getString(R.string.common_quitApply)).setCancelable(false).setPositiveButton(getString(R.string.common_yes), (dialog, which) -> onQuitConfirmed(this, dialog, which)).setNegativeButton(getString(R.string.common_no), null).show();
        }
    }

    /**
     * Returns the current binding; it throws if called before onCreateView or after onDestroyView
     * has cleared it.
     */
    private final ZenveFenLineBurnConfirmationBinding requireBinding() {
        ZenveFenLineBurnConfirmationBinding zenveFenLineBurnConfirmationBinding = this.binding;
        Intrinsics.checkNotNull(zenveFenLineBurnConfirmationBinding);
        return zenveFenLineBurnConfirmationBinding;
    }

    private static final void onTncCheckChanged(LineBurnConfirmFragment lineBurnConfirmFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(lineBurnConfirmFragment, "this$0");
        // Keeps the confirm button enabled exactly while the terms box is checked.
        lineBurnConfirmFragment.requireBinding().confirmButton.setEnabled(isChecked);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The binding already exists here because onCreateView ran first, and the form and card
        // were set in onCreate, so details can be bound at once.
        this.host.navigateTo(this, getString(R.string.mobilebanking_actionbar_zenveFen_lineburn));
        requireBinding().tncInfoButton.setOnClickListener(v -> onTermsClicked(this, v));
        requireBinding().confirmButton.setOnClickListener(v -> onConfirmClick(this, v));
        setupTncCheckbox();
        bindInstalmentDetails();
    }

    /**
     * Info button handler: it records the terms screen event, then calls showError with
     * "LINE_BURN" on the presenter.
     */
    private static final void onTermsClicked(LineBurnConfirmFragment lineBurnConfirmFragment, View view) {
        Intrinsics.checkNotNullParameter(lineBurnConfirmFragment, "this$0");
        lineBurnConfirmFragment.host.setScreenEvent(ScreenView.VIEW_LINE_BURN_TERMS_AND_CONDITIONS);
        lineBurnConfirmFragment.extraData.showError("LINE_BURN");
    }

    private static final void onFpsPromptCancel(LineBurnConfirmFragment lineBurnConfirmFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(lineBurnConfirmFragment, "this$0");
        // Cancelling the prompt only logs the event; no request is sent.
        lineBurnConfirmFragment.trackEvent("omc_zenvefen_application_confirm_fps_prompt_cancel_click");
    }

    /**
     * Handles a successful HTTP response: it hides loading and, only when handleResponseObject
     * accepts the Instalment, routes by its other-account flag. The amount is converted with
     * String.valueOf, so a missing form yields the text "null".
     */
    private static final void onSubmitSuccess(LineBurnConfirmFragment lineBurnConfirmFragment, Instalment instalment) {
        Intrinsics.checkNotNullParameter(lineBurnConfirmFragment, "this$0");
        lineBurnConfirmFragment.host.hideLoading();
        if (NetworkManager.getInstance(lineBurnConfirmFragment.requireContext()).handleResponseObject(instalment, true)) {
            boolean otherAccount = instalment.getOtherAccount();
            BigDecimal bigDecimal = null;
            // When the flag is false, the payment dialog is shown; the return keeps the done
            // screen below from also being shown.
            if (!otherAccount) {
                AccountSummaryView creditLimitPresenter = lineBurnConfirmFragment.extraData;
                String refNo = instalment.getRefNo();
                LineBurnForm lineBurnForm2 = lineBurnConfirmFragment.lineBurnForm;
                if (!(lineBurnForm2 == null || lineBurnForm2 == null)) {
                    bigDecimal = lineBurnForm2.getAmount();
                }
                creditLimitPresenter.showPaymentDialog(refNo, String.valueOf(bigDecimal));
                return;
            }
            // When the flag is true, the done screen gets the reference number and amount.
            AccountSummaryView creditLimitPresenter2 = lineBurnConfirmFragment.extraData;
            String refNo2 = instalment.getRefNo();
            LineBurnForm lineBurnForm3 = lineBurnConfirmFragment.lineBurnForm;
            if (!(lineBurnForm3 == null || lineBurnForm3 == null)) {
                bigDecimal = lineBurnForm3.getAmount();
            }
            creditLimitPresenter2.showLineBurnDone(refNo2, String.valueOf(bigDecimal));
        }
    }

    private static final void onSubmitError(LineBurnConfirmFragment lineBurnConfirmFragment, VolleyError volleyError) {
        Intrinsics.checkNotNullParameter(lineBurnConfirmFragment, "this$0");
        // A transport error shows the generic network error, then clears the loading state.
        NetworkManager.getInstance(lineBurnConfirmFragment.requireContext()).showNetworkError();
        lineBurnConfirmFragment.host.hideLoading();
    }

    /**
     * Builds the request body as a string map. It requires the card, the form and the form's
     * amount, holder name and account number to be non-null; each check throws otherwise. The five
     * instalment fields are sent only when the form has an instalment, and each must then be
     * non-null.
     */
    private final void submitLineBurn() {
        Map hashMap = new HashMap();
        CreditCard creditCard = this.currentCard;
        Intrinsics.checkNotNull(creditCard);
        String cardNo = creditCard.getCardNo().toString();
        Intrinsics.checkNotNullExpressionValue(cardNo, "currentCard!!.cardNo.toString()");
        hashMap.put("cardNo", cardNo);
        LineBurnForm form = this.lineBurnForm;
        Intrinsics.checkNotNull(form);
        String loanAmount = form.getAmount().toString();
        Intrinsics.checkNotNullExpressionValue(loanAmount, "lineBurnForm!!.amount.toString()");
        // The form's amount is sent under "loanAmount"; the holder name and account number become
        // the disbursement fields.
        hashMap.put("loanAmount", loanAmount);
        String accountHolderName = form.getAccountHolderName();
        Intrinsics.checkNotNullExpressionValue(accountHolderName, "lineBurnForm!!.accountHolderName");
        hashMap.put("disbursementAccountName", accountHolderName);
        String accountNo = form.getAccountNo();
        Intrinsics.checkNotNullExpressionValue(accountNo, "lineBurnForm!!.accountNo");
        hashMap.put("disbursementAccountNo", accountNo);
        Instalment instalment = form.getInstalment();
        if (instalment != null) {
            String interestRate = instalment.getInterestRate().toString();
            Intrinsics.checkNotNullExpressionValue(interestRate, "it.interestRate.toString()");
            hashMap.put("interestRate", interestRate);
            String handlingFee = instalment.getHandlingFee().toString();
            Intrinsics.checkNotNullExpressionValue(handlingFee, "it.handlingFee.toString()");
            hashMap.put("handlingFee", handlingFee);
            String handlingFeeRate = instalment.getHandlingFeeRate().toString();
            Intrinsics.checkNotNullExpressionValue(handlingFeeRate, "it.handlingFeeRate.toString()");
            hashMap.put("handlingFeeRate", handlingFeeRate);
            String instalmentAmount = instalment.getInstalmentAmount().toString();
            Intrinsics.checkNotNullExpressionValue(instalmentAmount, "it.instalmentAmount.toString()");
            hashMap.put("instalmentAmount", instalmentAmount);
            String apr = instalment.getApr().toString();
            Intrinsics.checkNotNullExpressionValue(apr, "it.apr.toString()");
            hashMap.put("apr", apr);
        }
        // The deeplink URL is always sent as "utmUrl" and must be non-null.
        String deeplinkUrl = AnalyticsTracker.getDeeplinkUrl();
        Intrinsics.checkNotNullExpressionValue(deeplinkUrl, "getDeeplinkUrl()");
        hashMap.put("utmUrl", deeplinkUrl);
        // Loading is shown only after every check has passed, so a thrown check never leaves the
        // spinner on screen.
        this.host.showLoading();
        NetworkManager.getInstance(requireContext())
                .addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, hashMap, NetworkManager.buildUrl("mobilebanking/submitLineBurn"), Instalment.class,
                        response -> onSubmitSuccess(this, response), error -> onSubmitError(this, error)));
    }

    /**
     * Static entry point for callers; same result as Companion.create.
     */
    public static final LineBurnConfirmFragment newInstance(LineBurnForm form) {
        return Companion.create(form);
    }

    /**
     * Holds the creation logic; the only instance is the static Companion field.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Public constructor that ignores its marker argument; Companion passes null.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final LineBurnConfirmFragment create(LineBurnForm lineBurnForm) {
            // Rejects a null form at once instead of failing later in onCreate or submitLineBurn.
            Intrinsics.checkNotNullParameter(lineBurnForm, "lineBurnForm");
            Bundle bundle = new Bundle();
            // Key must match the one read in onCreate.
            bundle.putParcelable("lineBurnForm", lineBurnForm);
            LineBurnConfirmFragment lineBurnConfirmFragment = new LineBurnConfirmFragment();
            lineBurnConfirmFragment.setArguments(bundle);
            return lineBurnConfirmFragment;
        }
    }

    private static final void onFpsPromptConfirm(LineBurnConfirmFragment lineBurnConfirmFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(lineBurnConfirmFragment, "this$0");
        // Positive answer in the prompt: it logs the click, then sends the request.
        lineBurnConfirmFragment.trackEvent("omc_zenvefen_application_confirm_fps_prompt_click");
        lineBurnConfirmFragment.submitLineBurn();
    }

    private static final void onConfirmClick(LineBurnConfirmFragment lineBurnConfirmFragment, View view) {
        Intrinsics.checkNotNullParameter(lineBurnConfirmFragment, "this$0");
        // The form must be present; the check throws before anything is logged.
        LineBurnForm lineBurnForm2 = lineBurnConfirmFragment.lineBurnForm;
        Intrinsics.checkNotNull(lineBurnForm2);
        Instalment instalment = lineBurnForm2.getInstalment();
        Unit unit;
        // With an instalment, a non-empty result message is shown as a prompt before submitting;
        // without an instalment or a message, the request is submitted right away.
        if (instalment != null) {
            lineBurnConfirmFragment.trackEvent("omc_zenvefen_application_confirm_click");
            // The message must be non-null; an empty string skips the prompt and submits directly.
            CharSequence localedResultMessage = instalment.getLocaledResultMessage(view.getContext());
            Intrinsics.checkNotNullExpressionValue(localedResultMessage, "msg");
            if (localedResultMessage.length() > 0) {
                FragmentActivity activity = lineBurnConfirmFragment.getActivity();
                if (activity != null) {
                    // The prompt-view event is logged only when the dialog is actually shown.
                    lineBurnConfirmFragment.trackEvent("omc_zenvefen_application_confirm_fps_prompt_view");
                    new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                            .setMessage(localedResultMessage)
                            .setPositiveButton(lineBurnConfirmFragment.getString(R.string.common_yes), (dialog, which) -> onFpsPromptConfirm(lineBurnConfirmFragment, dialog, which))
                            .setNegativeButton(lineBurnConfirmFragment.getString(R.string.common_no), (dialog, which) -> onFpsPromptCancel(lineBurnConfirmFragment, dialog, which))
                            .setCancelable(false)
                            .show();
                }
            } else {
                lineBurnConfirmFragment.submitLineBurn();
            }
            // Unit marks the instalment branch as handled, so the fallback below submits only when
            // there is no instalment. With an instalment, a detached fragment sends no request.
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            lineBurnConfirmFragment.submitLineBurn();
        }
    }

    public final void setupTncCheckbox() {
        // Copies the current checked state first, because the listener below fires only on
        // changes.
        requireBinding().confirmButton.setEnabled(requireBinding().tncCheckBox.isChecked());
        requireBinding().tncCheckBox.setOnCheckedChangeListener((button, isChecked) -> onTncCheckChanged(this, button, isChecked));
    }

    @Override
    public void onCreate(Bundle bundle) {
        Bundle arguments;
        super.onCreate(bundle);
        // Without arguments the form stays null, and later checks in onConfirmClick,
        // submitLineBurn and bindInstalmentDetails will throw.
        if (getArguments() != null && (arguments = getArguments()) != null) {
            this.lineBurnForm = (LineBurnForm) arguments.getParcelable("lineBurnForm");
        }
        // Card snapshot taken once per creation; a later change of the selected card is not picked
        // up here.
        this.currentCard = AccountSummary.getInstance(requireContext()).getCurrentCard();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Not attached to the parent; the root is returned for the framework to attach.
        this.binding = ZenveFenLineBurnConfirmationBinding.inflate(layoutInflater, viewGroup, false);
        return requireBinding().getRoot();
    }

    /**
     * Binds holder name, formatted account number and amount when a card is selected; the form
     * must be non-null. Fee, interest, APR and remark are set only when the form has an
     * instalment, otherwise those views keep their layout text.
     */
    public final void bindInstalmentDetails() {
        if (this.currentCard != null) {
            TextView accountHolderText = requireBinding().accountHolderText;
            LineBurnForm lineBurnForm2 = this.lineBurnForm;
            Intrinsics.checkNotNull(lineBurnForm2);
            accountHolderText.setText(lineBurnForm2.getAccountHolderName());
            TextView textView = requireBinding().accountNoText;
            LineBurnForm lineBurnForm3 = this.lineBurnForm;
            Intrinsics.checkNotNull(lineBurnForm3);
            textView.setText(AppUtils.formatCardNumber(lineBurnForm3.getAccountNo()));
            TextView textView2 = requireBinding().amountText;
            LineBurnForm lineBurnForm4 = this.lineBurnForm;
            Intrinsics.checkNotNull(lineBurnForm4);
            textView2.setText(MoneyFormat.formatAmountWithDollar(lineBurnForm4.getAmount()));
            LineBurnForm lineBurnForm5 = this.lineBurnForm;
            Intrinsics.checkNotNull(lineBurnForm5);
            Instalment instalment = lineBurnForm5.getInstalment();
            if (instalment != null) {
                // Each percentage is formatted once and used twice: in its own view and in the
                // remark.
                String formatPercent = MoneyFormat.formatPercent(instalment.getHandlingFeeRate());
                String formatPercent2 = MoneyFormat.formatPercent(instalment.getApr());
                requireBinding().feeAmountText.setText(MoneyFormat.formatAmountWithDollar(instalment.getHandlingFee()));
                // The interest rate view shows the handling fee rate percentage.
                requireBinding().interestRateText.setText(formatPercent);
                requireBinding().aprText.setText(formatPercent2);
                TextView textView3 = requireBinding().remarkText;
                String string = getString(R.string.zenvefen_lineburn_remark);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.zenvefen_lineburn_remark)");
                // The remark template gets the handling fee rate first and the APR second, so its
                // placeholders must follow that order.
                String format = String.format(string, formatPercent, formatPercent2);
                Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                textView3.setText(format);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view be released; requireBinding throws until the next
        // onCreateView.
        this.binding = null;
    }

    @Override
    public void onResume() {
        // Runs on every resume: it sets the screen event and logs the step view with the fixed
        // LineBurnTrackingMap parameters.
        this.host.setScreenEvent(ScreenView.VIEW_LINE_BURN_STEP_2);
        AnalyticsTracker.logEventWithParams(requireContext(), "zenvefen_application", "omc_zenvefen_application_view", new LineBurnTrackingMap());
        Map<String, String> hashMap = new HashMap<>();
        // Unlike trackEvent, "product" is added without checking for a selected card, and the
        // check throws if getCardCode returns null.
        String product = AnalyticsTracker.getCardCode(AccountSummary.getInstance(requireContext()).getCurrentCard());
        Intrinsics.checkNotNullExpressionValue(product, "getProduct(\n            …  ).currentCard\n        )");
        hashMap.put("product", product);
        hashMap.put("service", "lineburn");
        LineBurnForm lineBurnForm2 = this.lineBurnForm;
        // "loan_amount" is always present; it holds the text "null" when the form is missing.
        hashMap.put("loan_amount", String.valueOf(lineBurnForm2 != null ? lineBurnForm2.getAmount() : null));
        AnalyticsTracker.logCdpEventWithParams(requireContext(), "zenvefen_application", "cdp_us_ccadd", "omc_zenvefen_application_confirm_view", hashMap);
        super.onResume();
    }

    @Override
    public Boolean getShowFooter() {
        // Asks the base fragment to show its footer on this screen.
        return Boolean.TRUE;
    }
}
