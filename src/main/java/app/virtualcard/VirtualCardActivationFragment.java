/*
 * Shows a card's credit limit and interest rates, asks for terms acceptance and posts a direct
 * card activation request. The card comes from extraData. onCreateView fills the views, wires both
 * terms checkboxes and starts an SDK properties fetch that stores its result in sdkProperties. The
 * main terms checkbox enables the submit button. The provision checkbox, shown only for Diamond
 * cards, sets autoProvisionChecked. submitActivation either fetches SDK properties first and calls
 * itself again, or builds the parameters and queues an EncryptedJsonRequest whose result goes back
 * through extraData.
 */
package app.virtualcard;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valdenix.hcesdk.events2.ScreenView;
import app.base.BaseFragment;
import app.cms.CmsCache;
import app.analytics.LocaleUtils;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.MoneyFormat;
import app.util.TermsLinker;
import app.util.ViewUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.BaseCreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.virtual_card.models.DirectCardActivationResponse;
import com.valdenix.hcesdk.api.service.HceApiService;
import com.valdenix.hcesdk.callback.StatusCallback;

import java.util.HashMap;
import java.util.Map;

import com.facebook.appevents.AppEventsLogger;

public class VirtualCardActivationFragment extends BaseFragment<VirtualCardActivationView> {

    /**
     * Mirrors the provision checkbox; it is read at submit time to pick the re-fetch path and the
     * autoCardProvision value.
     */
    private boolean autoProvisionChecked = false;

    /**
     * Kept in a field so the terms checkbox listener can enable it after onCreateView returns.
     */
    private Button submitButton;
    /**
     * Stays empty unless the SDK callback succeeds. A submit with auto provisioning asks again
     * while it is empty.
     */
    private String sdkProperties = "";

    /**
     * The arguments bundle stays empty; the card is read from extraData, not from the bundle.
     */
    public static VirtualCardActivationFragment newInstance() {
        VirtualCardActivationFragment fragment = new VirtualCardActivationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public void onCloseClicked() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_virtual_card_activation, container, false);

        TextView tvCreditLimit = rootView.findViewById(R.id.tv_credit_limit);
        TextView tvAppRetailInterestRate = rootView.findViewById(R.id.tv_retail_interest_rate);
        TextView tvAppRetailAnnualPercentageRate = rootView.findViewById(R.id.tv_retail_apr);
        TextView tvAppCashInterestRate = rootView.findViewById(R.id.tv_cash_interest_rate);
        TextView tvAppCashAnnualPercentageRate = rootView.findViewById(R.id.tv_cash_apr);

        PclTncCheckBox cbTnC = rootView.findViewById(R.id.cb_tnc);
        PclTncCheckBox cbProvisionTnC = rootView.findViewById(R.id.cbProvisionTnc);
        submitButton = rootView.findViewById(R.id.btn_submit);

        // Without a card, no view is filled, no listener is set and no SDK fetch starts, so the
        // submit button keeps its inflated state.
        if (extraData.getCreditCard() != null) {

            // An early fetch so sdkProperties is usually ready by submit time; a failure is
            // ignored here and handled again in submitActivation.
            HceApiService.getInstance().getSDKProperties(new StatusCallback<String, String>() {
                @Override
                public void success(String s) {
                    sdkProperties = s;
                }

                @Override
                public void failure(String s) {
                }
            });

            CreditCard card = extraData.getCreditCard();

            tvCreditLimit.setText(MoneyFormat.formatAmountWithDollar(card.getCreditLimit()));
            tvAppRetailInterestRate.setText(MoneyFormat.formatPercent(
                    card.getPaRetailInterestRate()));
            tvAppRetailAnnualPercentageRate.setText(MoneyFormat.formatPercent(card.getRetailApr()));
            tvAppCashInterestRate.setText(MoneyFormat.formatPercent(
                    card.getPaCashInterestRate()));
            tvAppCashAnnualPercentageRate.setText(MoneyFormat.formatPercent(card.getCashApr()));

            cbTnC.setTncText(getString(R.string.virtual_card_activation_tnc), new com.valdenix.hcesdk.util.TermsLinkHelper.TermsClickListener() {
                @Override
                public void onTermsClick(Terms term) {
                    TermsAndConditionsWebViewActivity.launch(getContext(), term);
                }
            });

            // These are fixed character offsets into the localized string, so rewording either
            // translation moves the links. Example: for any language other than zh, the QR link
            // starts at 132 and the HCE link at 198.
            int hceTapAtIndex;
            int qrCodeAtIndex;
            SpannableString formatterHceTncString = new SpannableString(getString(R.string.virtual_card_activation_provision_tnc));

            // Positions of the link texts inside the localized string
            if (LocaleUtils.getLanguage2(getContext()).equalsIgnoreCase("zh")) {
                qrCodeAtIndex = 44;
                hceTapAtIndex = 59;
            } else {
                qrCodeAtIndex = 132;
                hceTapAtIndex = 198;
            }

            ViewUtils.setClickSpanAt(formatterHceTncString, getString(R.string.virtual_card_activation_provision_tnc_qr), qrCodeAtIndex,
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The terms are looked up from CmsCache at click time; if the reference is
                        // missing, the click does nothing.
                        Terms term = CmsCache.getInstance(getContext()).getTermsStore().getByRef(Terms.Ref.REF_TERMS_UPI_QR.name());
                        if (term != null) {
                            TermsAndConditionsWebViewActivity.launch(getContext(), term);
                        }
                    }
                });

            ViewUtils.setClickSpanAt(formatterHceTncString, getString(R.string.virtual_card_activation_provision_tnc_hce), hceTapAtIndex,
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Terms term = CmsCache.getInstance(getContext()).getTermsStore().getByRef(Terms.Ref.REF_TERMS_UPI_HCE.name());
                        if (term != null) {
                            TermsAndConditionsWebViewActivity.launch(getContext(), term);
                        }
                    }
                });

            cbProvisionTnC.setText(formatterHceTncString);

            // Compared by card type string; every non-Diamond card hides the checkbox, and
            // autoProvisionChecked then stays false unless it was set before.
            cbProvisionTnC.setVisibility(card.getCardType().equals(BaseCreditCard.CardType.Diamond.getCardType()) ? View.VISIBLE : View.GONE);


            // Only the main terms checkbox gates submit; the provision checkbox never enables or
            // disables it.
            cbTnC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (submitButton != null) {
                        submitButton.setEnabled(isChecked);
                    }
                }
            });

            cbProvisionTnC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    autoProvisionChecked = isChecked;
                }
            });

            // Starts disabled, so nothing is submitted until the main terms box is checked.
            submitButton.setEnabled(false);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitActivation();
                }
            });

        }

        return rootView;
    }

    /**
     * The re-fetch path runs only for a Diamond card with auto provisioning checked and empty
     * sdkProperties. A successful non-empty fetch calls this method again, which then passes the
     * guard. An empty result or a failure shows a network error and stops, so this does not
     * recurse more than once.
     */
    private void submitActivation() {
        if (autoProvisionChecked && TextUtils.isEmpty(sdkProperties)
                && extraData.getCreditCard().getCardType().equals(BaseCreditCard.CardType.Diamond.getCardType())) {
            HceApiService.getInstance().getSDKProperties(new StatusCallback<String, String>() {
                @Override
                public void success(String s) {
                    sdkProperties = s;
                    if (TextUtils.isEmpty(sdkProperties)) {
                        NetworkManager.getInstance(getContext()).showNetworkError();
                    } else {
                        submitActivation();
                    }
                }

                @Override
                public void failure(String s) {
                    NetworkManager.getInstance(getContext()).showNetworkError();
                }
            });
            return;
        }
        host.clearState();
        final boolean submittedAutoProvision = autoProvisionChecked;
        // cardNo is always sent. Diamond cards also get autoCardProvision and sdkProperties.
        // Example: a Diamond card, unchecked, with a failed early fetch sends autoCardProvision=N
        // and sdkProperties="".
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardNo", extraData.getCreditCard().getCardNo().toString());

        if (extraData.getCreditCard().getCardType().equals(BaseCreditCard.CardType.Diamond.getCardType())) {
            params.put("autoCardProvision", autoProvisionChecked ? "Y" : "N");
            params.put("sdkProperties", sdkProperties);
        }

        // 1 is the POST request method
        NetworkManager.getInstance(getContext())
                .addToQueue(new EncryptedJsonRequest<DirectCardActivationResponse>(Request.Method.POST, params, NetworkManager.buildUrl("account/directCardActivation"), DirectCardActivationResponse.class, new Response.Listener<DirectCardActivationResponse>() {
                    @Override
                    public void onResponse(DirectCardActivationResponse response) {
                        // Progress is hidden on both outcomes; an error shows only the generic
                        // network error and does not call extraData.
                        host.hideProgress();
                        // Passes the checkbox value at submit time, not at response time.
                        extraData.onActivationResponse(response, submittedAutoProvision);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        host.hideProgress();
                        NetworkManager.getInstance(getContext()).showNetworkError();
                    }
                }));
    }

    /**
     * Runs on every resume, so the screen event and the app event are sent each time the fragment
     * comes back, not only once per creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        // set screen name
        host.setScreenEvent(ScreenView.VIEW_VIRTUAL_CARD_ACTIVATION_FORM);

        Bundle params = new Bundle();
        params.putString("fb_content_id", "Card Activation");
        AppEventsLogger.newLogger(getContext()).logEvent("Searched for a Location", params);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

}
