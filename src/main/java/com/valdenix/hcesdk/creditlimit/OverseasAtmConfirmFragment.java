/*
 * Shows the confirmation screen for a requested overseas ATM status change held in a parcelable
 * form, and submits it to the server once the user accepts the terms. newInstance stores the form
 * in the arguments, and onCreateView reads it back along with the current card from the account
 * summary singleton before wiring the checkbox and filling in the details. The confirm button
 * calls submitStatusChange, which logs an analytics event, builds the request body from the form,
 * shows loading and queues an encrypted POST. On success it hands the reference number and the
 * requested status to sharedData. Analytics event names follow the card's current overseas ATM
 * setting, not the form.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.OverseasATMForm;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.DateFormatsKt;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.util.HashMap;
import java.util.Map;

public class OverseasAtmConfirmFragment extends BaseFragment<MobileBankingView> {

    /**
     * These are assigned only in onCreateView, so setupTermsCheckBox and updateDetailsView must
     * not run before the layout is inflated.
     */
    private TextView statusText, limitText, startDateText, endDateText;
    private CheckBox termsCheckBox;
    private Button confirmButton;
    private LinearLayout detailsLayout;
    /**
     * Read from the arguments in onCreateView; its status flag decides both what the screen shows
     * and which fields the request sends.
     */
    private OverseasATMForm overseasAtmForm;
    private CreditCard creditCard;

    /**
     * The form is stored under "overseasATMForm", the same key onCreateView reads, so the two
     * strings must stay identical.
     */
    public static com.valdenix.hcesdk.creditlimit.OverseasAtmConfirmFragment newInstance(OverseasATMForm overseasAtmForm) {
        Bundle args = new Bundle();
        args.putParcelable("overseasATMForm", overseasAtmForm);
        com.valdenix.hcesdk.creditlimit.OverseasAtmConfirmFragment fragment = new com.valdenix.hcesdk.creditlimit.OverseasAtmConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    // Asks the user to confirm before leaving the flow
    @Override
    public void onCloseClick() {
        // The dialog builder needs an activity, so a click while the fragment is detached is
        // ignored. The dialog is non-cancelable, which leaves Yes or No as the only ways out; No
        // has a null listener and just dismisses it.
        if(getActivity() != null) {
            new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Yes leaves the flow for the instalment list, the same place
                                    // the done screen's button leads.
                                    sharedData.showInstalmentList();
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.common_no), null)
                    .show();
        }
    }

    public void setupTermsCheckBox() {
        // The button is set from the checkbox's current state first, because the listener below
        // only reacts to later changes.
        confirmButton.setEnabled(termsCheckBox.isChecked());

        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmButton.setEnabled(isChecked);
            }
        });
    }

    /**
     * Does nothing when there is no current card.
     */
    public void updateDetailsView() {
        if (creditCard != null) {
            // An active request shows the details block with the limit and both dates. An inactive
            // one hides the block and sets only the status text, so the limit and date views keep
            // whatever text they had.
            if (overseasAtmForm.isOverseasATMStatus())  {
                this.detailsLayout.setVisibility(View.VISIBLE);
                this.statusText.setText(getContext().getResources().getString(R.string.overseas_activate));
                this.limitText.setText(MoneyFormatsKt.formatCurrency(overseasAtmForm.getOverseasATMUpperLimit()));
                this.startDateText.setText(DateFormatUtils.formatLocalizedDate(getContext(), overseasAtmForm.getOverseasATMStartDate(), true, true, true));
                this.endDateText.setText(DateFormatUtils.formatLocalizedDate(getContext(), overseasAtmForm.getOverseasATMEndDate(), true, true, true));
            }
            else {
                this.detailsLayout.setVisibility(View.GONE);
                this.statusText.setText(getContext().getResources().getString(R.string.overseas_inactive));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overseas_confirmation, container, false);
        statusText = (TextView) view.findViewById(R.id.textView_overseas_confirmation_status);
        limitText = (TextView) view.findViewById(R.id.textView_overseas_confirmation_limit);
        startDateText = (TextView) view.findViewById(R.id.textView_overseas_confirmation_startDate);
        endDateText = (TextView) view.findViewById(R.id.textView_overseas_confirmation_endDate);
        termsCheckBox = (CheckBox) view.findViewById(R.id.checkBox_overseas_terms_and_conditions);
        detailsLayout = (LinearLayout) view.findViewById(R.id.layout_overseas_confirmation_details);
        confirmButton = (Button) view.findViewById(R.id.button_overseas_confirmation_confirm);

        // The terms info button records the screen, logs a click event only when a card is
        // present, and always ends with sharedData.showDefaultView.
        view.findViewById(R.id.button_overseas_confirmation_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                host.trackScreen(ScreenView.VIEW_OVERSEAS_ATM_TERMS_AND_CONDITIONS);
                HashMap<String, String> params = new HashMap<>();
                if(creditCard != null) {
                    params.put("product",AnalyticsTracker.getCreditCardProductCode(creditCard));
                    // The active_ or inactive_ event name reflects the card's existing setting
                    // rather than the one requested in the form; a missing status object counts as
                    // inactive.
                    if(creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()){
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_confirm_tnc_click", params);
                    } else {
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_confirm_tnc_click", params);
                    }
                }
                sharedData.showDefaultView();
            }
        });

        // This is the same view as confirmButton, and a disabled Android view gets no clicks, so
        // submitStatusChange is only reached while the terms box is checked.
        view.findViewById(R.id.button_overseas_confirmation_confirm).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    com.valdenix.hcesdk.creditlimit.OverseasAtmConfirmFragment.this.submitStatusChange();
                }
        });

        // updateDetailsView reads both the form and the card, so they must be loaded before it
        // runs.
        overseasAtmForm = getArguments().getParcelable("overseasATMForm");
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        setupTermsCheckBox();
        updateDetailsView();
        return view;

    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this screen logs the view event again;
        // super.onResume is called only after the logging.
        host.trackScreen(ScreenView.VIEW_OVERSEAS_ATM_STEP_2);
        HashMap<String, String> params = new HashMap<>();
        if(creditCard != null) {
            params.put("product",AnalyticsTracker.getCreditCardProductCode(creditCard));
            if(creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()){
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_confirm_view", params);
            } else {
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_confirm_view", params);
            }
        }
        super.onResume();
    }

    private void submitStatusChange() {
        HashMap<String, String> params = new HashMap<>();
        if(creditCard != null) {
            params.put("product",AnalyticsTracker.getCreditCardProductCode(creditCard));
            if(creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()){
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_confirm_click", params);
            } else {
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_confirm_click", params);
            }
        }

        // Request body: limit and period are only sent when activating
        Map<String, String> requestData = new HashMap<>();
        // Example: an active form sends five fields: cardNo, overseasAtm from
        // booleanToYesNo(true), the limit as text and both dates through formatDate. An inactive
        // form sends only cardNo and overseasAtm "N".
        if (overseasAtmForm.isOverseasATMStatus()) {
            requestData.put("cardNo", creditCard.getCardNo().toString());
            requestData.put("overseasAtm", DateFormatsKt.booleanToYesNo(overseasAtmForm.isOverseasATMStatus()));
            requestData.put("overseasAtmLimit", overseasAtmForm.getOverseasATMUpperLimit().toString());
            requestData.put("overseasAtmFromDate", DateFormatsKt.formatDate(overseasAtmForm.getOverseasATMStartDate()));
            requestData.put("overseasAtmToDate", DateFormatsKt.formatDate(overseasAtmForm.getOverseasATMEndDate()));
        } else {
            requestData.put("cardNo", creditCard.getCardNo().toString());
            requestData.put("overseasAtm", "N");
        }

        // Loading is shown before the request is queued, and both the success and error listeners
        // hide it again.
        host.showLoading();

        NetworkManager networkManager = NetworkManager.getInstance(getContext());
        networkManager.addToRequestQueue(new EncryptedJsonRequest(
                Request.Method.POST,
                requestData,
                NetworkManager.buildUrl("mobilebanking/changeOverseasAtmStatus"),
                ResponseObject.class,
                new Response.Listener<ResponseObject>() {
                    @Override
                    public void onResponse(ResponseObject response) {
                        host.hideLoading();
                        // handleResponse(response, true) decides whether the call succeeded. Only
                        // then are the reference number and the requested status, not the card's
                        // old one, passed on; otherwise this listener does nothing more.
                        if (NetworkManager.getInstance(getContext()).handleResponse(response, true)) {

                            sharedData.showStatusMessage(response.getRefNo(), overseasAtmForm.isOverseasATMStatus());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the user sees a generic error and stays on this
                        // screen with the form unchanged, so confirm can be pressed again.
                        NetworkManager.getInstance(getContext()).showGenericError();
                        host.hideLoading();
                    }
                })
        );
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The action bar title is set once the view exists, with this fragment passed as the
        // owner.
        host.updateActionBar(this, getString(R.string.mobilebanking_actionbar_overseas));
    }

}
