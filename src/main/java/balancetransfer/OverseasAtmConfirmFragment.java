/*
 * Confirmation step for changing a card's overseas ATM setting. It reads the requested change from
 * an OverseasATMForm argument and shows either the activation details or the inactive status. The
 * confirm button is enabled only while the terms box is checked, and confirming POSTs the change
 * to mobilebanking/changeOverseasAtmStatus. On a handled response it passes the reference number
 * and the requested status to extraData.showTitle(). Analytics event names follow the card's
 * current overseas ATM status rather than the form. onCreateView must assign the views, the form
 * and the card before it calls setupTermsCheckBox() and updateOverseasDetails(), which read them.
 */
package balancetransfer;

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

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.OverseasATMForm;

import java.util.HashMap;
import java.util.Map;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import app.util.DateUtils;
import app.util.DateUtils2;
import app.util.MoneyFormat;

import com.valdenix.hcesdk.events2.ScreenView;

public class OverseasAtmConfirmFragment extends BaseFragment<AccountSummaryView>{
    private TextView statusText;
    private TextView limitText;
    private TextView startDateText;
    private TextView endDateText;
    private CheckBox termsCheckBox;
    private Button confirmButton;
    private LinearLayout detailsLayout;
    /**
     * The current card from AccountSummary, taken when the view is built; it decides the active or
     * inactive analytics names and supplies the card number.
     */
    private CreditCard creditCard;
    /**
     * The requested change: whether the setting is on and, if on, the upper limit and date range.
     */
    private OverseasATMForm overseasAtmForm;

    /**
     * The form travels as a Parcelable under "overseasATMForm", the key read back in onCreateView.
     */
    public static OverseasAtmConfirmFragment newInstance(OverseasATMForm overseasAtmForm) {
        Bundle args = new Bundle();
        args.putParcelable("overseasATMForm", overseasAtmForm);
        OverseasAtmConfirmFragment fragment = new OverseasAtmConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs the confirm click, builds the request body from the form, shows loading and queues an
     * encrypted POST. Both the success and error listeners hide the loading.
     */
    private void submitOverseasAtmChange() {
        HashMap<String, String> cardMap = new HashMap<>();
        if (creditCard != null) {
            cardMap.put("product", AnalyticsTracker.getCardCode(creditCard));
            // For example, a card that is active now logs "active_confirm_click" even when the
            // form turns the setting off. If creditCard is null, nothing is logged.
            if (creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()) {
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_confirm_click", cardMap);
            }
            else {
                AnalyticsTracker.logActivityEventWithParams(this.getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_confirm_click", cardMap);
            }
        }
        Map<String, String> params = new HashMap<>();

        // Enabling sends the card number, "overseasAtm" from DateUtils2.yesNo(true), the limit and
        // both dates formatted by DateUtils2. Disabling sends only the card number and the literal
        // "N".
        if(overseasAtmForm.isOverseasATMStatus()){
            params.put("cardNo", creditCard.getCardNo().toString());
            params.put("overseasAtm", DateUtils2.yesNo(overseasAtmForm.isOverseasATMStatus()));
            params.put("overseasAtmLimit", overseasAtmForm.getOverseasATMUpperLimit().toString());
            params.put("overseasAtmFromDate", DateUtils2.formatDate(overseasAtmForm.getOverseasATMStartDate()));
            params.put("overseasAtmToDate", DateUtils2.formatDate(overseasAtmForm.getOverseasATMEndDate()));
        } else {
            params.put("cardNo", creditCard.getCardNo().toString());
            params.put("overseasAtm", "N");
        }

        host.showLoading();

        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, params, NetworkManager.buildUrl("mobilebanking/changeOverseasAtmStatus"), ResponseObject.class, new Response.Listener<ResponseObject>() {
            @Override
            public void onResponse(ResponseObject response) {
                host.hideLoading();
                // The flow moves on to showTitle only when handleResponseObject(response, true)
                // returns true; otherwise the user stays on this screen with loading already
                // hidden.
                if (NetworkManager.getInstance(getContext()).handleResponseObject(response, true)) {

                    extraData.showTitle(response.getRefNo(), overseasAtmForm.isOverseasATMStatus());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure, the error is shown and loading is hidden, and the screen
                // stays as it was so confirm can be tapped again.
                NetworkManager.getInstance(getContext()).showNetworkError();
                host.hideLoading();
            }
        }));
    }

    @Override
    public void onCloseClicked() {
        // The quit dialog needs an attached activity. It cannot be dismissed by back or an outside
        // tap, so the user must pick: Yes calls extraData.showCardList(), and No, with its null
        // listener, just closes the dialog.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            extraData.showCardList();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.common_no), null)
                    .show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the host gets the fully created view, with the
        // overseas action bar title.
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_overseas));
    }

    /**
     * The button's initial state is copied from the box, so a box that is already checked, for
     * example after a restore, starts with confirm enabled. The listener then keeps the two in
     * step.
     */
    public void setupTermsCheckBox(){
        confirmButton.setEnabled(termsCheckBox.isChecked());

        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmButton.setEnabled(isChecked);
            }
        });
    }

    /**
     * With no current card, nothing is changed and the layout keeps its inflated defaults. Active
     * shows the details block with the limit as a dollar amount and localized start and end dates;
     * inactive hides the block with GONE and sets only the status text.
     */
    public void updateOverseasDetails(){

        if (creditCard != null){
            if(overseasAtmForm.isOverseasATMStatus()){
                detailsLayout.setVisibility(View.VISIBLE);

                statusText.setText(getContext().getResources().getString(R.string.overseas_activate));
                limitText.setText(MoneyFormat.formatAmountWithDollar(overseasAtmForm.getOverseasATMUpperLimit()));
                startDateText.setText(DateUtils.formatLocalizedDate(getContext(), overseasAtmForm.getOverseasATMStartDate(), true, true, true));
                endDateText.setText(DateUtils.formatLocalizedDate(getContext(), overseasAtmForm.getOverseasATMEndDate(), true, true, true));

            }else {
                detailsLayout.setVisibility(View.GONE);

                statusText.setText(getContext().getResources().getString(R.string.overseas_inactive));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overseas_confirmation, container, false);

        // These lookups must run before setupTermsCheckBox() and updateOverseasDetails(), which
        // read the fields without null checks.
        statusText = (TextView) view.findViewById(R.id.textView_overseas_confirmation_status);
        limitText = (TextView) view.findViewById(R.id.textView_overseas_confirmation_limit);
        startDateText = (TextView) view.findViewById(R.id.textView_overseas_confirmation_startDate);
        endDateText = (TextView) view.findViewById(R.id.textView_overseas_confirmation_endDate);
        termsCheckBox = (CheckBox) view.findViewById(R.id.checkBox_overseas_terms_and_conditions);
        detailsLayout = (LinearLayout) view.findViewById(R.id.layout_overseas_confirmation_details);
        confirmButton = (Button) view.findViewById(R.id.button_overseas_confirmation_confirm);

        // Logs the terms click for the card's current status, then opens the overseas ATM terms
        // through extraData.showTerms(), as the form step's terms button does.
        view.findViewById(R.id.button_overseas_confirmation_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms screen event is set before the click is logged and the terms are
                // opened.
                host.setScreenEvent(ScreenView.VIEW_OVERSEAS_ATM_TERMS_AND_CONDITIONS);

                HashMap<String, String> cardMap = new HashMap<>();
                if (creditCard != null) {
                    cardMap.put("product", AnalyticsTracker.getCardCode(creditCard));
                    if (creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()) {
                        AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_confirm_tnc_click", cardMap);
                    }
                    else {
                        AnalyticsTracker.logActivityEventWithParams(OverseasAtmConfirmFragment.this.getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_confirm_tnc_click", cardMap);
                    }
                }

                extraData.showTerms();
            }
        });

        view.findViewById(R.id.button_overseas_confirmation_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitOverseasAtmChange();

            }
        });

        // The form and card are read here, after the listeners are attached and before the two
        // setup calls that depend on them.
        overseasAtmForm = getArguments().getParcelable("overseasATMForm");
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        setupTermsCheckBox();

        updateOverseasDetails();

        return view;
    }

    @Override
    public void onResume() {
        // This runs on every resume, including a return from the terms, so the view event can
        // be logged more than once per visit.
        host.setScreenEvent(ScreenView.VIEW_OVERSEAS_ATM_STEP_2);

        // The view event name follows the card's current status, as the click events do.
        HashMap<String, String> cardMap = new HashMap<>();
        if (creditCard != null) {
            cardMap.put("product", AnalyticsTracker.getCardCode(creditCard));
            if (creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()) {
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_confirm_view", cardMap);
            }
            else {
                AnalyticsTracker.logActivityEventWithParams(this.getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_confirm_view", cardMap);
            }
        }

        super.onResume();
    }

    @Override
    public Boolean getShowFooter() {return true;}

}
