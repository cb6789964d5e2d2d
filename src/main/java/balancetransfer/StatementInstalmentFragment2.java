/*
 * Shows the terms of a statement instalment plan chosen in the previous step and submits it to the
 * server. newInstance packs the plan, the amount to convert and a reference number into the
 * arguments. onCreate reads them back, along with the current card from AccountSummary, and
 * onViewCreated wires the controls and fills the rows through bindDetails. The confirm button is
 * enabled only while the terms checkbox is ticked. Pressing it posts the plan through
 * submitInstalment, and the reply either opens the result dialog or shows an error. The binding
 * exists only between onCreateView and onDestroyView.
 */
package balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardStatement;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO;
import com.valdenix.hcesdk.events2.ScreenView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.ui.binding.InstalmentConfirmationBinding;
import app.util.MoneyFormat;

/**
 * Second step of the hub's statement instalment flow (MobileBankingActivity.showInstalmentPlan):
 * shows the chosen plan and submits it. The hub's copy of
 * com.valdenix.hcesdk.creditlimit.InstalmentConfirmFragment, on app.base.BaseFragment.
 */
public class StatementInstalmentFragment2 extends BaseFragment<AccountSummaryView> {
    /**
     * Current card from the account summary singleton; when it is null the rows stay unfilled and
     * submitting does nothing.
     */
    private CreditCard creditCard;
    private Instalment instalment;
    /**
     * Amount string as passed from the previous step; it is shown after "$ " and sent unchanged,
     * so it must already be formatted.
     */
    private String statementInstalmentAmount;
    private String refNo;
    private InstalmentConfirmationBinding binding;

    /**
     * The three values travel in the arguments bundle so they come back when the fragment is
     * recreated; onCreate reads them under the same keys.
     */
    public static StatementInstalmentFragment2 newInstance(Instalment instalment, String statementInstalmentAmount, String refNo) {
        Bundle args = new Bundle();
        args.putParcelable("selectedInstalment", instalment);
        args.putString("statementInstalmentAmount", statementInstalmentAmount);
        args.putString("refNo", refNo);
        StatementInstalmentFragment2 fragment = new StatementInstalmentFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creditCard = AccountSummary.getInstance(getActivity()).getCurrentCard();
        Bundle args = getArguments();
        // Without arguments all three fields stay null; bindDetails and submitInstalment then
        // return early on the null instalment.
        if (args != null) {
            instalment = args.getParcelable("selectedInstalment");
            statementInstalmentAmount = args.getString("statementInstalmentAmount");
            refNo = args.getString("refNo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InstalmentConfirmationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_statement_instalment));
        // Starts the button in step with the box, which may already be ticked when the view is
        // restored; the listener keeps the two matched afterwards.
        binding.confirmNextBtn.setEnabled(binding.tncCheckBox.isChecked());
        binding.tncCheckBox.setOnCheckedChangeListener((button, checked) -> binding.confirmNextBtn.setEnabled(checked));
        binding.tncInfoBtn.setOnClickListener(v -> {
            host.setScreenEvent(ScreenView.VIEW_STATEMENT_INSTALMENT_TERMS_AND_CONDITIONS);
            // A card whose whitelist indicator is TRUE gets the "_WL" terms; a null card, or a
            // null or false flag, gets the standard ones.
            boolean whitelist = creditCard != null && Boolean.TRUE.equals(creditCard.getStatementInstalmentWhitelistInd());
            // showError is the hub's "show these terms" (MobileBankingActivity.showTermsFor).
            extraData.showError(whitelist ? "STATEMENT_INSTALMENT_WL" : "STATEMENT_INSTALMENT");
        });
        binding.confirmNextBtn.setOnClickListener(v -> submitInstalment());
        // Called last, after all the listeners are in place.
        bindDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        host.setScreenEvent(ScreenView.VIEW_STATEMENT_INSTALMENT_STEP_2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding together with the view so the fragment holds no views while it has
        // none; the request callbacks below never touch it.
        binding = null;
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.common_quitApply);
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public void onCloseClicked() {
        if (getActivity() == null) {
            return;
        }
        // The dialog can't be dismissed by tapping outside it or by Back, so the user must choose;
        // only Yes leaves, and No just closes the dialog.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setMessage(getString(R.string.common_quitApply))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_yes), (dialog, which) -> extraData.setTabVisible(false))
                .setNegativeButton(getString(R.string.common_no), null)
                .show();
    }

    private void bindDetails() {
        if (getActivity() == null || creditCard == null || instalment == null) {
            return;
        }
        // Shows the date of the first statement in the list; with a null or empty list the row
        // reads "not available".
        binding.statementDateTv.setText(creditCard.getStatements() == null || creditCard.getStatements().isEmpty()
                ? getString(R.string.common_not_available)
                : creditCard.getStatements().get(0).getStatementDate());
        binding.instalmentAmountTv.setText("$ " + statementInstalmentAmount);
        binding.tensorTv.setText(String.format(getString(R.string.si_tensor_month), instalment.getTenor()));
        binding.monthlyFeeTv.setText(MoneyFormat.formatPercent(instalment.getHandlingFeeRate()));
        // The one-off fee rows keep their space (INVISIBLE) when there is no positive fee.
        if (instalment.getHandlingFee() == null || instalment.getHandlingFee().compareTo(BigDecimal.ZERO) <= 0) {
            binding.oneOffFeeTv.setVisibility(View.INVISIBLE);
            binding.oneOffFeeTitleTv.setVisibility(View.INVISIBLE);
        } else {
            binding.oneOffFeeTv.setText(MoneyFormat.formatAmountWithDollar(instalment.getHandlingFee()));
            binding.oneOffFeeTv.setVisibility(View.VISIBLE);
            binding.oneOffFeeTitleTv.setVisibility(View.VISIBLE);
        }
        binding.monthlyInstalmentAmountTv.setText(MoneyFormat.formatAmountWithDollar(instalment.getInstalmentAmount()));
        binding.aprTv.setText(MoneyFormat.formatPercent(instalment.getApr()));
    }

    private void submitInstalment() {
        if (getActivity() == null || creditCard == null || instalment == null) {
            return;
        }
        // The plan is kept in a final local so the response callback reports the tenor that was
        // sent, even if the field changes meanwhile.
        final Instalment selected = instalment;
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", String.valueOf(creditCard.getCardNo()));
        // A null reference or amount is sent as an empty string rather than left out.
        params.put("refNo", refNo != null ? refNo : "");
        params.put("originalStatementInstalmentAmount", String.valueOf(creditCard.getStatementInstalmentMaxAmount()));
        params.put("statementInstalmentAmount", statementInstalmentAmount != null ? statementInstalmentAmount : "");
        params.put("tenor", selected.getTenor().toString());
        String deeplinkUrl = AnalyticsTracker.getDeeplinkUrl();
        // The deep link and the plan number are added only when they are present and non-empty, so
        // the server never gets empty values for them.
        if (deeplinkUrl != null && !deeplinkUrl.isEmpty()) {
            params.put("utmUrl", deeplinkUrl);
        }
        if (selected.getPlanNo() != null && !selected.getPlanNo().isEmpty()) {
            params.put("planNo", selected.getPlanNo());
        }
        // The loading indicator is hidden again on both the response path and the error path
        // below.
        host.showLoading();
        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, params,
                NetworkManager.buildUrl("mobilebanking/submitStatementInstalment"), InstalmentResponseDTO.class,
                new Response.Listener<InstalmentResponseDTO>() {
                    @Override
                    public void onResponse(InstalmentResponseDTO response) {
                        host.hideLoading();
                        // Success needs both checks to pass: the network manager must accept the
                        // response object and the status code must be exactly "0". Any other code,
                        // such as "1" or null, shows the generic sorry message.
                        if (NetworkManager.getInstance(getContext()).handleResponseObject(response, false)
                                && "0".equals(response.getStatusCode())) {
                            // showInfoDialog is the hub's showInstalmentDone(refNo, resultCode, amount, tenor).
                            extraData.showInfoDialog(response.getRefNo(), response.getResultCode(),
                                    statementInstalmentAmount, selected.getTenor().toString());
                        } else {
                            NetworkManager.getInstance(getContext()).showSorryMessage();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        host.hideLoading();
                    }
                }));
    }
}
