/*
 * Lets the user split a card transaction into instalments. On the first view it posts the
 * transaction to a calculate endpoint and receives a list of plans. Each plan becomes a radio
 * button in one of two groups, split by whether its handling-fee rate is above zero.
 * selectedInstalment is shared state: the button listener sets it, and it drives the fee labels,
 * the Next button's enabled state, and what Next passes to showTransactionInstalmentConfirmation.
 * Closing asks for confirmation first, and a server or network failure cancels the application the
 * same way.
 */
package com.valdenix.hcesdk.creditlimit;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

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
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.AppConstants;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionInstalmentFragment extends BaseFragment<MobileBankingView> {

    private LinearLayout interestFreeTenorLayout;
    private ScrollView scrollView;
    private View interestFreeTenorDivider;
    private LinearLayout interestTenorLayout;
    private View interestTenorDivider;
    private RadioGroup planRadioGroup;
    private RadioGroup freeTenorRadioGroup;

    private TextView txDateView;
    private TextView txDetailView;
    private TextView txAmountView;
    private TextView tenorView;
    private TextView interestFreeTenorView;

    private TextView monthlyHandlingFeeView;
    private TextView oneOffHandlingFeeView;
    private TextView nextButton;

    private CreditCardTransaction transaction;
    /**
     * Raw list of Instalment objects from the server response. It stays null until the first
     * successful reply. Because it is an instance field, it survives a view rebuild while the
     * fragment instance is kept.
     */
    private List instalments;

    /**
     * Only set from a checked plan button. While it is null, the Next button is disabled and the
     * fee labels keep their placeholder.
     */
    private Instalment selectedInstalment;

    private CreditCard creditCard;

    private PlanRadioButton createPlanButton(Context context, RadioGroup parent, String description, Instalment instalment,
                                             PlanRadioButton.PlanGroup planGroup) {
        // Inflated with attachToRoot false, so the caller adds the button to the group itself.
        PlanRadioButton radioButton = (PlanRadioButton) LayoutInflater.from(context)
                .inflate(R.layout.component_plan_radio_button, parent, false);

        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams((int) getResources().getDimension(R.dimen.tx_instalment_plan_width),
                (int) getResources().getDimension(R.dimen.tx_instalment_plan_height));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = (int) getResources().getDimension(R.dimen.margin_top_bottom_half);
        lp.bottomMargin = (int) getResources().getDimension(R.dimen.margin_top_bottom_half);
        radioButton.setLayoutParams(lp);

        radioButton.setText(description);
        radioButton.setPlanGroup(planGroup);
        radioButton.setInstalment(instalment);

        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acting only on isChecked ignores the uncheck events fired by clearCheck on the
                // other group, which would otherwise run this logic again.
                if (buttonView instanceof PlanRadioButton && isChecked) {
                    selectedInstalment = ((PlanRadioButton) buttonView).getInstalment();

                    // keep a single selection across both plan groups
                    switch (((PlanRadioButton) buttonView).getPlanGroup()) {
                        // A FREE button clears the NORMAL group and the reverse, because the two
                        // RadioGroups do not know about each other. Without this, one plan could
                        // stay checked in each group.
                        case FREE:
                            planRadioGroup.clearCheck();
                            break;
                        case NORMAL:
                            freeTenorRadioGroup.clearCheck();
                            break;
                    }

                    updateNextButton();
                    updateHandlingFee();
                }
            }
        });

        return radioButton;

    }

    /**
     * Every abandon path leads here: a confirmed close, a non-"0" status, and a network error. All
     * it does is disable swipe through sharedData.
     */
    private void cancelApplication() {
        sharedData.setSwipeEnabled(false);
    }

    /**
     * The transaction is passed as a Parcelable under "currentTransaction", the key onCreate reads
     * back.
     */
    public static TransactionInstalmentFragment newInstance(CreditCardTransaction transaction) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("currentTransaction", transaction);
        TransactionInstalmentFragment fragment = new TransactionInstalmentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public String getTitle2() {
        return getString(R.string.common_quitApply);
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public Boolean dismissDialog() {
        return true;
    }


    /**
     * The dialog cannot be cancelled, so the user must tap Yes or No. No has no listener, so it
     * only dismisses the dialog.
     */
    @Override
    public void onCloseClick() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelApplication();
                        }
                    })
                    .setNegativeButton(getString(R.string.common_no), null)
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The card comes from the AccountSummary singleton, not from the arguments. Its number is
        // sent in the request params.
        transaction = getArguments().getParcelable("currentTransaction");
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_instalment_form, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setActionBarTitle(this, getString(R.string.mobilebanking_actionbar_tx_instalment));

        //bind UI
        txDateView = view.findViewById(R.id.textView_tx_instalment_txDate);
        txDetailView = view.findViewById(R.id.textView_tx_instalment_txDetail);

        txAmountView = view.findViewById(R.id.textView_tx_instalment_txAmount);
        monthlyHandlingFeeView = view.findViewById(R.id.txnInstalmentMonthlyHandlingFee);
        oneOffHandlingFeeView = view.findViewById(R.id.txnInstalmentOneOffHandlingFee);

        tenorView = view.findViewById(R.id.textView_tx_instalment_selectTenor);
        interestFreeTenorView = view.findViewById(R.id.textView_tx_instalment_selectInterestFreeTenor);

        nextButton = view.findViewById(R.id.button_tx_instalment_next);

        interestFreeTenorLayout = view.findViewById(R.id.layout_tx_instalment_interestFreeTenor);
        interestFreeTenorDivider = view.findViewById(R.id.d_layout_tx_instalment_interestFreeTenor);
        interestTenorLayout = view.findViewById(R.id.layoutTxInstalmentInterestTenor);
        interestTenorDivider = view.findViewById(R.id.d_layoutTxInstalmentInterestTenor);

        scrollView = view.findViewById(R.id.scrollView_tx_instalment);
        planRadioGroup = view.findViewById(R.id.radioGroup_tx_instalment_plan);
        freeTenorRadioGroup = view.findViewById(R.id.radioGroupTxInstalmentPlanFreeTenor);

        //bind action
        view.findViewById(R.id.button_tx_instalment_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.trackScreen(ScreenView.VIEW_TRANSACTION_INSTALMENT_TERMS_AND_CONDITIONS);
                sharedData.showTransactionInstalmentTerms();
            }
        });
        // The button starts disabled through updateNextButton, so this normally fires only once a
        // plan is selected.
        view.findViewById(R.id.button_tx_instalment_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedData.showTransactionInstalmentConfirmation(transaction, selectedInstalment);
            }
        });

        // The request is skipped when plans are already held. A view rebuilt on the same fragment
        // reuses them instead of calling the server again.
        if (instalments == null || instalments.isEmpty()) {

            host.showLoading();

            Map params = new HashMap<>();
            params.put("cardNo", creditCard.getCardNo().toString());
            params.put("loanAmount", transaction.getAmount().toString());
            params.put("transactionRef", transaction.getTransactionRef());
            params.put("postingDate", transaction.getPostingDate());
            params.put("transactionDate", transaction.getTransactionDate());
            params.put("transactionCode", transaction.getTransactionCode().toString());
            // authTxnId is sent only when it is present and non-empty. Otherwise the key is left
            // out entirely.
            if(transaction.getAuthTxnId() != null && !transaction.getAuthTxnId().isEmpty()) {
                params.put("authTxnId", transaction.getAuthTxnId());
            }
            params.put("useCoupon", "N");
            params.put("tenor", AppConstants.DEFAULT_TENOR.toString());

            NetworkManager.getInstance(getContext()).addToRequestQueue(
                    new EncryptedJsonRequest<InstalmentResponseDTO>(
                            Request.Method.POST,
                            params,
                            NetworkManager.buildUrl("mobilebanking/calculateTransactionInstalment"),
                            InstalmentResponseDTO.class,
                            new Response.Listener<InstalmentResponseDTO>() {
                                @Override
                                public void onResponse(InstalmentResponseDTO response) {
                                    host.hideLoading();

                                    String statusCode = response.getStatusCode();

                                    // Nothing more happens here if handleResponse returns false.
                                    // If it passes, only statusCode "0" is treated as success, and
                                    // any other code cancels the application.
                                    if (NetworkManager.getInstance(getContext())
                                            .handleResponse(response, false)) {
                                        if ("0".equals(statusCode)) {
                                            instalments = response.getInstalments();

                                            populatePlans();
                                        } else {
                                            cancelApplication();
                                        }
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    NetworkManager.getInstance(getContext()).showNetworkFailure();
                                    host.hideLoading();
                                    cancelApplication();
                                }

                            }
                    ));
        }

        // On a first load this returns at once because instalments is still empty, and the
        // response callback draws the plans later. On a rebuilt view it redraws the cached plans.
        populatePlans();
        bindTransaction();
        // This must run after bindTransaction. bindTransaction resets both fee labels to "-", and
        // this call puts back the fee of any plan that is still selected.
        updateHandlingFee();
        updateNextButton();
    }

    @Override
    public void onResume() {

        Map<String, String> eVarsProdState = new HashMap<>();
        eVarsProdState.put("step_name", "form");
        eVarsProdState.put("step_count", "1");
        AnalyticsTracker.trackEvent(getContext(), "instalment", "omc_instalment_view", eVarsProdState);
        Map<String, String> eVars = new HashMap<>();
        eVars.put("product", AnalyticsTracker.getOmcProduct(AccountSummary.getInstance(getContext())
                .getCurrentCard()));
        eVars.put("service", "transaction_instalment");
        AnalyticsTracker.trackCdpEvent(getContext(), "instalment", "cdp_ip_txnins", "omc_instal_transaction_form_view", eVars);
        host.trackScreen(ScreenView.VIEW_TRANSACTION_INSTALMENT_STEP_1);
        // super.onResume is called after the analytics calls, not before.
        super.onResume();
    }

    public void bindTransaction() {
        updateNextButton();

        // "-" is the placeholder while no plan is selected, since updateHandlingFee leaves the
        // labels alone in that case.
        monthlyHandlingFeeView.setText("-");
        oneOffHandlingFeeView.setText("-");

        if (getContext() != null) {
            tenorView.setTextColor(ContextCompat.getColor(getContext(),R.color.common_secondaryColor_dark));
            interestFreeTenorView.setTextColor(ContextCompat.getColor(getContext(),R.color.common_secondaryColor_dark));

            // Date formatting needs a Context, so it is skipped while the fragment is detached.
            // The description and amount below are set either way.
            txDateView.setText(DateFormatUtils.formatDate(getContext(), transaction.getTransactionDate(), true, true, true));
        }

        txDetailView.setText(transaction.getDescription());
        txAmountView.setText(MoneyFormatsKt.formatAmount(transaction.getAmount()));
    }

    public void populatePlans() {
        // This method also runs from the network callback, which can arrive after the activity is
        // gone. The guard stops it touching views then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (instalments == null || instalments.size() == 0) {
            return;
        }

        // Both groups are emptied first, so repeated calls rebuild the buttons instead of adding
        // duplicates.
        planRadioGroup.removeAllViews();
        freeTenorRadioGroup.removeAllViews();

        int length = instalments.size();
        for (int j = 0; j < length; j++) {
            Instalment instalment = (Instalment) instalments.get(j);
            String desc = String.format(getString(R.string.txInstalment_planDescription),
                    instalment.getTenor(),
                    MoneyFormatsKt.formatAmount(instalment.getInstalmentAmount())
            );

            PlanRadioButton button;
            // The handling-fee rate decides the group. For example, a rate of 0.5 puts the plan
            // under NORMAL, and a rate of 0 (or less) puts it under FREE.
            if (instalment.getHandlingFeeRate().floatValue() > 0.0F) {
                button = createPlanButton(
                        getActivity(),
                        planRadioGroup,
                        desc,
                        instalment,
                        PlanRadioButton.PlanGroup.NORMAL
                );
                planRadioGroup.addView(button);
            } else {
                button = createPlanButton(
                        getActivity(),
                        freeTenorRadioGroup,
                        desc,
                        instalment,
                        PlanRadioButton.PlanGroup.FREE
                );
                freeTenorRadioGroup.addView(button);
            }
            // This restores the previous choice only when the same Instalment object is still in
            // the list, because it compares references. Plans from a new response will not match.
            // Checking a button fires its listener, which sets selectedInstalment and clears the
            // other group.
            button.setChecked(instalment == selectedInstalment);
        }

        // A group left with no buttons has its section and divider hidden. This keeps an empty
        // heading off the screen.
        if (freeTenorRadioGroup.getChildCount() == 0) {
            interestFreeTenorLayout.setVisibility(View.GONE);
            interestFreeTenorDivider.setVisibility(View.GONE);
        } else {
            interestFreeTenorLayout.setVisibility(View.VISIBLE);
            interestFreeTenorDivider.setVisibility(View.VISIBLE);
        }

        if (planRadioGroup.getChildCount() == 0) {
            interestTenorLayout.setVisibility(View.GONE);
            interestTenorDivider.setVisibility(View.GONE);
        } else {
            interestTenorLayout.setVisibility(View.VISIBLE);
            interestTenorDivider.setVisibility(View.VISIBLE);
        }

        // The scroll is posted so it runs after layout, when getTop holds the measured position of
        // the interest-free section.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, interestFreeTenorLayout.getTop());
            }
        });
    }

    public void updateHandlingFee() {
        if (selectedInstalment == null) {
            return;
        }

        // The monthly label shows the rate, formatted with formatRate. The one-off label shows the
        // fee amount.
        monthlyHandlingFeeView.setText(MoneyFormatsKt.formatRate(selectedInstalment.getHandlingFeeRate()));
        oneOffHandlingFeeView.setText(MoneyFormatsKt.formatAmount(selectedInstalment.getHandlingFee()));
    }

    public void updateNextButton() {
        boolean isEnabled = (selectedInstalment != null);
        nextButton.setEnabled(isEnabled);
    }
}
