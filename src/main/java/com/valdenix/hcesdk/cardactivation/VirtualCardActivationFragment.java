/*
 * Shows the limit and rates of the card held in sharedData, together with terms checkboxes, and
 * submits a direct card activation. onCreateView fills in the figures, fetches SDK properties
 * ahead of time and wires the checkboxes. The main terms box enables submit, and for Diamond cards
 * a second box sets autoCardProvisionEnabled. submitActivation makes sure SDK properties are
 * present when provisioning is requested. It then posts an encrypted request to
 * account/directCardActivation and hands the response, with the provision choice made at submit
 * time, to sharedData.showActivationResult.
 */
package com.valdenix.hcesdk.cardactivation;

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
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.api.service.HceApiService;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.callback.StatusCallback;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.TermsLinkHelper;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

public class VirtualCardActivationFragment extends BaseFragment<VirtualCardActivationView> {

    private Button submitButton;
    /**
     * Mirrors the provision checkbox; it only reaches the request for Diamond cards.
     */
    private boolean autoCardProvisionEnabled = false;
    /**
     * Starts empty and is filled by either getSDKProperties success callback; submitActivation
     * treats an empty value as not yet loaded.
     */
    private String sdkProperties = "";

    public VirtualCardActivationFragment() {
    }

    /**
     * The arguments bundle is left empty because every displayed value comes from sharedData.
     */
    public static VirtualCardActivationFragment newInstance() {
        VirtualCardActivationFragment fragment = new VirtualCardActivationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_virtual_card_activation, container, false);

        TextView creditLimitTextView = view.findViewById(R.id.tv_credit_limit);
        TextView retailInterestRateTextView = view.findViewById(R.id.tv_retail_interest_rate);
        TextView retailAprTextView = view.findViewById(R.id.tv_retail_apr);
        TextView cashInterestRateTextView = view.findViewById(R.id.tv_cash_interest_rate);
        TextView cashAprTextView = view.findViewById(R.id.tv_cash_apr);
        PclTncCheckBox checkBox = view.findViewById(R.id.cb_tnc);
        PclTncCheckBox provisionCheckBox = view.findViewById(R.id.cbProvisionTnc);
        submitButton = view.findViewById(R.id.btn_submit);

        // With no credit card in sharedData, the layout comes back unfilled and the submit button
        // gets no listener.
        if (sharedData.getCreditCard() != null) {

            // Fetched in advance so that a later submit usually finds the properties ready; a
            // failure is ignored here because submitActivation fetches again when they are needed.
            HceApiService.getInstance().getSDKProperties(new StatusCallback<String, String>() {
                @Override
                public void success(String properties) {
                    sdkProperties = properties;
                }

                @Override
                public void failure(String error) {

                }
            });

            CreditCard creditCard = sharedData.getCreditCard();

            creditLimitTextView.setText(MoneyFormatsKt.formatCurrency(creditCard.getCreditLimit()));
            retailInterestRateTextView.setText(MoneyFormatsKt.formatPercent(creditCard.getPaRetailInterestRate()));
            retailAprTextView.setText(MoneyFormatsKt.formatPercent(creditCard.getRetailApr()));
            cashInterestRateTextView.setText(MoneyFormatsKt.formatPercent(creditCard.getPaCashInterestRate()));
            cashAprTextView.setText(MoneyFormatsKt.formatPercent(creditCard.getCashApr()));

            checkBox.setTncText(getString(R.string.virtual_card_activation_tnc),
                    new TermsLinkHelper.TermsClickListener() {
                        @Override
                        public void onTermsClick(Terms terms) {
                            TermsAndConditionsWebViewActivity.launch(getActivity(), terms);
                        }
                    }
            );

            SpannableString provisionTnc = new SpannableString(getString(R.string.virtual_card_activation_provision_tnc));
            // These are the character positions handed to setSpanAtIndex for the QR and HCE links;
            // when the language is zh, 44 and 59 are used instead.
            int qrIndex = 132;
            int hceIndex = 198;
            if (LocaleUtils.getLanguage(getActivity()).equalsIgnoreCase("zh")) {
                qrIndex = 44;
                hceIndex = 59;
            }
            // Looks up the QR terms in the cached CMS terms when tapped; if none are cached, the
            // tap does nothing.
            ViewUtilsKt.setSpanAtIndex(provisionTnc, getString(R.string.virtual_card_activation_provision_tnc_qr), qrIndex, new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    CmsRepository cmsRepository = CmsRepository.getInstance(getActivity());
                    Object terms = cmsRepository.getTermsCache().findByRef(Terms.Ref.REF_TERMS_UPI_QR.name());
                    if (terms != null) {
                        TermsAndConditionsWebViewActivity.launch(getActivity(), (Terms) terms);
                    }
                }
            });
            ViewUtilsKt.setSpanAtIndex(provisionTnc, getString(R.string.virtual_card_activation_provision_tnc_hce), hceIndex, new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    CmsRepository cmsRepository = CmsRepository.getInstance(getActivity());
                    Object terms = cmsRepository.getTermsCache().findByRef(Terms.Ref.REF_TERMS_UPI_HCE.name());
                    if (terms != null) {
                        TermsAndConditionsWebViewActivity.launch(getActivity(), (Terms) terms);
                    }
                }
            });
            provisionCheckBox.setText(provisionTnc);

            // The provisioning option is only visible for Diamond cards, which matches the only
            // case where submitActivation sends it.
            if (creditCard.getCardType().equals(BaseCreditCard.CardType.Diamond.getCardType())) {
                provisionCheckBox.setVisibility(View.VISIBLE);
            } else {
                provisionCheckBox.setVisibility(View.GONE);
            }

            // Keeps submit enabled exactly while the main terms box is checked.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (submitButton != null) {
                        submitButton.setEnabled(isChecked);
                    }
                }
            });

            provisionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    autoCardProvisionEnabled = isChecked;
                }
            });

            // Submit starts disabled until the main terms box is checked.
            submitButton.setEnabled(false);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitActivation();
                }
            });
        }

        return view;
    }

    /**
     * Example: a Diamond card, provision box checked and sdkProperties still empty. The method
     * fetches the properties first. A non-empty result calls it again, which now passes this check
     * and submits. An empty result or a failure shows the network error and sends nothing. A
     * non-Diamond card, or an unchecked box, goes straight to the request.
     */
    private void submitActivation() {
        if (autoCardProvisionEnabled && TextUtils.isEmpty(sdkProperties)
                && sharedData.getCreditCard().getCardType().equals(BaseCreditCard.CardType.Diamond.getCardType())) {
            HceApiService.getInstance().getSDKProperties(new StatusCallback<String, String>() {
                @Override
                public void success(String properties) {
                    sdkProperties = properties;
                    if (TextUtils.isEmpty(sdkProperties)) {
                        NetworkManager.getInstance(getActivity()).showNetworkFailure();
                    } else {
                        submitActivation();
                    }
                }

                @Override
                public void failure(String error) {
                    NetworkManager.getInstance(getActivity()).showNetworkFailure();
                }
            });
            // Returns so that no request is sent until the properties have arrived.
            return;
        }
        // dismiss runs before the request is queued, and both listeners call onReset when it
        // finishes.
        host.dismiss();
        // The flag is captured now so that later changes to the checkbox cannot alter what is
        // reported with this request's result.
        final boolean submittedAutoCardProvision = autoCardProvisionEnabled;
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", sharedData.getCreditCard().getCardNo().toString());
        // Only Diamond cards send autoCardProvision as Y or N, plus sdkProperties, which may still
        // be empty when the box was unchecked.
        if (sharedData.getCreditCard().getCardType().equals(BaseCreditCard.CardType.Diamond.getCardType())) {
            params.put("autoCardProvision", autoCardProvisionEnabled ? "Y" : "N");
            params.put("sdkProperties", sdkProperties);
        }

        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, params,
                NetworkManager.buildUrl("account/directCardActivation"),
                DirectCardActivationResponse.class,
                new Response.Listener<DirectCardActivationResponse>() {
                    @Override
                    public void onResponse(DirectCardActivationResponse response) {
                        host.onReset();
                        sharedData.showActivationResult(response, submittedAutoCardProvision);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        host.onReset();
                        NetworkManager.getInstance(getActivity()).showNetworkFailure();
                    }
                }
        );
        NetworkManager.getInstance(getActivity()).addToRequestQueue(request);
    }

    @Override
    public void onCloseClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the sheet is shown and the app event is logged each time the
        // screen returns.
        host.showSheet(ScreenView.VIEW_VIRTUAL_CARD_ACTIVATION_FORM);
        Bundle params = new Bundle();
        params.putString("fb_content_id", "Card Activation");
        AppEventsLogger.newLogger(getActivity()).logEvent("Searched for a Location", params);
    }
}
