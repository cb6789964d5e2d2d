/*
 * Shows a single credit card transaction and lets the user pick an instalment plan for it, as one
 * step of an application flow. When the view is created with no plans cached, it posts the
 * transaction details to the instalment calculation endpoint. On a "0" status it stores the
 * returned plans and renders them as radio buttons in two groups: plans with a positive handling
 * fee rate in one, the rest as interest-free in the other. Checking a button records
 * selectedInstalment, clears the other group, shows that plan's fees and enables Next. Next passes
 * the transaction and plan to extraData, while close, a failed request or any non-zero status
 * cancels the application.
 */
package balancetransfer;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PlanRadioButton;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import common.Constants;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.DateUtils;
import app.util.MoneyFormat;

/**
 * Fields holding the transaction, plans and selection outlive each view. A recreated view
 * therefore reuses the cached plans and re-checks the earlier choice instead of requesting again.
 */
public class TransactionInstalmentFragment extends BaseFragment<AccountSummaryView> {

    private TextView transactionDateText;
    private TextView transactionDetailText;
    private TextView transactionAmountText;
    private TextView monthlyHandlingFeeText;
    private TextView oneOffHandlingFeeText;
    private TextView tenorLabel;
    private TextView interestFreeTenorLabel;
    private TextView nextButton;
    private LinearLayout interestFreeTenorLayout;
    private View interestFreeTenorDivider;
    private LinearLayout interestTenorLayout;
    private View interestTenorDivider;
    private ScrollView scrollView;
    private RadioGroup planGroup;
    private RadioGroup interestFreeTenorGroup;

    /**
     * Taken from AccountSummary in onCreate; its card number is sent with the plan request.
     */
    private CreditCard creditCard;
    private CreditCardTransaction transaction;
    /**
     * Stays null until a successful response arrives; the request in onViewCreated is skipped once
     * this holds at least one plan.
     */
    private List<Instalment> instalments;
    /**
     * Null until the user checks a plan; Next stays disabled and the fee texts stay "-" while it
     * is null.
     */
    private Instalment selectedInstalment;

    /**
     * Inflates against parentGroup only for layout parameters, without attaching, so the caller
     * must still add the button to the group. Width, height and vertical margins come from
     * dimension resources.
     */
    private PlanRadioButton createPlanButton(Context context, final RadioGroup parentGroup, String planText, Instalment instalment, PlanRadioButton.PlanGroup planGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        PlanRadioButton button = (PlanRadioButton) layoutInflater.inflate(R.layout.component_plan_radio_button, parentGroup, false);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) getResources().getDimension(R.dimen.tx_instalment_plan_width), (int) getResources().getDimension(R.dimen.tx_instalment_plan_height));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = (int) getResources().getDimension(R.dimen.margin_top_bottom_half);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_top_bottom_half);
        button.setLayoutParams(params);
        button.setText(planText);

        button.setPlanGroup(planGroup);
        button.setInstalment(instalment);

        // Only the checked event acts. Unchecked events, including those caused by clearCheck
        // below, fall through and leave selectedInstalment alone.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton instanceof PlanRadioButton){
                    if (b) {
                        selectedInstalment = ((PlanRadioButton) compoundButton).getInstalment();

                        // only one plan may be selected across both groups
                        switch (((PlanRadioButton) compoundButton).getPlanGroup()){
                            // The qualified name is needed because the planGroup parameter of type
                            // PlanRadioButton.PlanGroup hides the RadioGroup field. A FREE button
                            // clears the normal group, and a NORMAL button clears the
                            // interest-free group.
                            case FREE : TransactionInstalmentFragment.this.planGroup.clearCheck(); break;
                            case NORMAL : interestFreeTenorGroup.clearCheck(); break;
                        }

                        updateNextButton();
                        showHandlingFees();
                    }
                }
            }
        });

        return button;
    }

    /**
     * The "currentTransaction" key must match the one read back in onCreate, which assumes these
     * arguments are present.
     */
    public static TransactionInstalmentFragment newInstance(CreditCardTransaction transaction){
        Bundle bundle = new Bundle();
        bundle.putParcelable("currentTransaction",transaction);

        TransactionInstalmentFragment fragment = new TransactionInstalmentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCloseClicked() {
        // Skipped when the fragment is not attached, since the dialog needs an activity.
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setMessage(getString(R.string.common_quitApply))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming cancels the whole application. Choosing no only dismisses the
                        // dialog.
                        extraData.cancelApplication();
                    }
                })
                .setNegativeButton(getString(R.string.common_no), null)
                .show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_tx_instalment));

        transactionDateText = view.findViewById(R.id.textView_tx_instalment_txDate);
        transactionDetailText = view.findViewById(R.id.textView_tx_instalment_txDetail);
        transactionAmountText = view.findViewById(R.id.textView_tx_instalment_txAmount);
        monthlyHandlingFeeText = view.findViewById(R.id.txnInstalmentMonthlyHandlingFee);
        oneOffHandlingFeeText = view.findViewById(R.id.txnInstalmentOneOffHandlingFee);
        tenorLabel = view.findViewById(R.id.textView_tx_instalment_selectTenor);
        interestFreeTenorLabel = view.findViewById(R.id.textView_tx_instalment_selectInterestFreeTenor);
        nextButton = view.findViewById(R.id.button_tx_instalment_next);
        interestFreeTenorLayout = view.findViewById(R.id.layout_tx_instalment_interestFreeTenor);
        interestFreeTenorDivider = view.findViewById(R.id.d_layout_tx_instalment_interestFreeTenor);
        interestTenorLayout = view.findViewById(R.id.layoutTxInstalmentInterestTenor);
        interestTenorDivider = view.findViewById(R.id.d_layoutTxInstalmentInterestTenor);
        scrollView = view.findViewById(R.id.scrollView_tx_instalment);
        planGroup = view.findViewById(R.id.radioGroup_tx_instalment_plan);
        interestFreeTenorGroup = view.findViewById(R.id.radioGroupTxInstalmentPlanFreeTenor);

        view.findViewById(R.id.button_tx_instalment_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.setScreenEvent(ScreenView.VIEW_TRANSACTION_INSTALMENT_TERMS_AND_CONDITIONS);
                extraData.showTermsAndConditions();
            }
        });

        view.findViewById(R.id.button_tx_instalment_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Can only run with a selection, because updateNextButton disables this button
                // while selectedInstalment is null.
                extraData.openInstalmentConfirmation(transaction, selectedInstalment);
            }
        });

        // The request is sent only when no plans are cached. Otherwise the calls at the end of
        // this method redraw the stored plans straight away.
        if (instalments == null || instalments.isEmpty()){
            host.showLoading();
            Map<String, Object> params = new HashMap<>();

            params.put("cardNo",creditCard.getCardNo().toString());
            params.put("loanAmount",transaction.getAmount().toString());
            params.put("transactionRef",transaction.getTransactionRef());
            params.put("postingDate",transaction.getPostingDate());
            params.put("transactionDate",transaction.getTransactionDate());
            params.put("transactionCode",transaction.getTransactionCode().toString());
            // authTxnId is sent only when it holds text, so the server never gets an empty value.
            if (transaction.getAuthTxnId() != null && !transaction.getAuthTxnId().isEmpty()) {
                params.put("authTxnId", transaction.getAuthTxnId());
            }
            params.put("useCoupon","N");
            // The calculation asks for the default tenor with no coupon. The server returns the
            // list of plans to choose from.
            params.put("tenor", Constants.DEFAULT_TENOR.toString());

            String url = NetworkManager.buildUrl("mobilebanking/calculateTransactionInstalment");
            EncryptedJsonRequest jsonRequest = new EncryptedJsonRequest<>(Request.Method.POST, params, url, InstalmentResponseDTO.class,
                    new Response.Listener<InstalmentResponseDTO>() {
                        @Override
                        public void onResponse(InstalmentResponseDTO instalmentResponseDTO) {
                            host.hideLoading();

                            String statusCode = instalmentResponseDTO.getStatusCode();

                            // When the shared handler rejects the response object, the method
                            // returns with the plans left unset. Only a handled response reaches
                            // the status check.
                            if (!NetworkManager.getInstance(getContext()).handleResponseObject(instalmentResponseDTO, false))
                                return;

                            // Only status "0" counts as success. Any other code cancels the
                            // application rather than showing an empty form.
                            if ("0".equals(statusCode)) {
                                instalments = instalmentResponseDTO.getInstalments();
                                showInstalmentPlans();
                            } else {
                                exitFlow();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A network failure shows the common error, removes the loading state
                            // and cancels the application.
                            NetworkManager.getInstance(getContext()).showNetworkError();
                            host.hideLoading();
                            exitFlow();
                        }
                    });

            // add to http queue
            NetworkManager.getInstance(this.getContext()).addToQueue(jsonRequest);
        }

        // These run at once, before any response. With no plans cached, showInstalmentPlans
        // returns early, and it is called again from the success callback. bindTransactionDetails
        // resets the fee texts to "-" after the plans are drawn, so showHandlingFees must follow
        // it to restore the fees of a re-checked plan.
        showInstalmentPlans();
        bindTransactionDetails();
        showHandlingFees();
        updateNextButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the transaction stored by newInstance; it is needed by both the request and the
        // detail bindings.
        transaction = getArguments().getParcelable("currentTransaction");

        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
    }

    /**
     * Also called before any plan exists, so the fee fields start as "-". The label colours and
     * localized date are set only while a context is available.
     */
    public void bindTransactionDetails() {
        updateNextButton();
        monthlyHandlingFeeText.setText("-");
        oneOffHandlingFeeText.setText("-");

        if (getContext() != null) {
            tenorLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
            interestFreeTenorLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));

            transactionDateText.setText(DateUtils.formatLocalizedDateString(getContext(),transaction.getTransactionDate(),true,true,true));
        }
        transactionDetailText.setText(transaction.getDescription());
        transactionAmountText.setText(MoneyFormat.formatAmountWithDollar(transaction.getAmount()));
    }

    public void showInstalmentPlans() {
        // Guards the async success path, which may return after the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (instalments == null || instalments.size() == 0) return;

        // Both groups are emptied first so that redrawing after a response or view recreation does
        // not duplicate buttons.
        planGroup.removeAllViews();
        interestFreeTenorGroup.removeAllViews();

        for (int i = 0; i < instalments.size(); i++) {
            Instalment instalment = instalments.get(i);
            String planDescriptionText = String.format(getString(R.string.txInstalment_planDescription), instalment.getTenor(), MoneyFormat.formatAmountWithDollar(instalment.getInstalmentAmount()));

            PlanRadioButton button;
            // A plan goes to the interest-free group when its handling fee rate is zero or below.
            // For example, rate 0 lands in FREE and rate 0.5 lands in NORMAL.
            if (instalment.getHandlingFeeRate().floatValue() > 0) {
                button = createPlanButton(getActivity(), planGroup, planDescriptionText, instalment, PlanRadioButton.PlanGroup.NORMAL);
                planGroup.addView(button);
            }else {
                button = createPlanButton(getActivity(), interestFreeTenorGroup, planDescriptionText, instalment, PlanRadioButton.PlanGroup.FREE);
                interestFreeTenorGroup.addView(button);
            }
            // Re-checks the earlier choice by reference, which only matches plan objects from the
            // same stored list. Checking fires the listener, which clears the other group and
            // refreshes the fees and Next button.
            button.setChecked(instalment == selectedInstalment);
        }

        // Each section and its divider are hidden when its group received no buttons.
        if (interestFreeTenorGroup.getChildCount() == 0) {
            interestFreeTenorLayout.setVisibility(View.GONE);
            interestFreeTenorDivider.setVisibility(View.GONE);
        } else {
            interestFreeTenorLayout.setVisibility(View.VISIBLE);
            interestFreeTenorDivider.setVisibility(View.VISIBLE);
        }

        if (planGroup.getChildCount() == 0) {
            interestTenorLayout.setVisibility(View.GONE);
            interestTenorDivider.setVisibility(View.GONE);
        } else {
            interestTenorLayout.setVisibility(View.VISIBLE);
            interestTenorDivider.setVisibility(View.VISIBLE);
        }

        // Posted so the scroll runs after layout, when the interest-free section's top position is
        // known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, interestFreeTenorLayout.getTop());
            }
        });
    }

    public void showHandlingFees() {
        // Leaves the fee fields untouched until a plan is chosen.
        if (selectedInstalment == null) return;

        monthlyHandlingFeeText.setText(MoneyFormat.formatPercent(selectedInstalment.getHandlingFeeRate()));
        oneOffHandlingFeeText.setText(MoneyFormat.formatAmountWithDollar(selectedInstalment.getHandlingFee()));
    }

    public void updateNextButton() {
        boolean enabled = selectedInstalment != null;
        nextButton.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        // The analytics events mark this screen as step 1 ("form") of the instalment flow, tagged
        // with the current card's code.
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "form");
        params.put("step_count", "1");

        AnalyticsTracker.logEventWithParams(getContext(), "instalment", "omc_instalment_view", params);

        Map<String, String> datalyerParams = new HashMap<>();
        datalyerParams.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        datalyerParams.put("service", "transaction_instalment");

        AnalyticsTracker.logCdpEventWithParams(getContext(), "instalment", "cdp_ip_txnins", "omc_instal_transaction_form_view", datalyerParams);

        host.setScreenEvent(ScreenView.VIEW_TRANSACTION_INSTALMENT_STEP_1);

        super.onResume();
    }

    /**
     * Every failure path of the plan request funnels through here to cancel the application.
     */
    private void exitFlow(){
        extraData.cancelApplication();
    }

    /**
     * Inflates without attaching; the container places the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_instalment_form,container,false);
    }
    
    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.common_quitApply);
    }

    @Override
    public Boolean getShowHeader() {
        return true;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }
}
