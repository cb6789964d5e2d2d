/*
 * Lets the user pick one of their personal credit cards for UnionPay electronic payment
 * registration and accept the terms before going on. onViewCreated fills the card list from the
 * account summary, filtered by the binding permission and the filter type read from sharedData,
 * builds the terms checkbox text with clickable links, and wires the checkbox and confirm button.
 * Card taps arrive through onCardSelected, which stores selectedIndex and refreshes the checkbox.
 * Each place that enables the confirm button requires both a selected card and a checked terms
 * box. Confirm logs analytics and hands the chosen card to sharedData for the next registration
 * screen.
 */
package com.caltania.projectPCL.payment.new_card;

import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.PaymentNewCardBinding;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class PaymentNewCardSelectFragment extends BaseFragment<PaymentNewCardView> implements NewCardAdapter.OnCardSelectedListener {

    public static final Companion Companion = new Companion();

    private PaymentNewCardBinding binding;
    /**
     * Cards shown by the adapter; cleared and refilled on each onViewCreated before the adapter is
     * built.
     */
    private final ArrayList<CreditCard> cards = new ArrayList<>();
    /**
     * -1 means no card chosen; it lives on the fragment instance, so a recreated view passes the
     * earlier choice to the new adapter.
     */
    private int selectedIndex = -1;
    private NewCardAdapter adapter;

    @Override
    public boolean isBackAllowedByDefault() {
        return true;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public void onCardSelected(int index) {
        // Called by the adapter on a tap; the index must be stored first because
        // refreshSelectionState reads selectedIndex to enable the checkbox and then redraws the
        // list.
        selectedIndex = index;
        refreshSelectionState();
        // Re-evaluated here because picking a card does not fire the checkbox listener; e.g. terms
        // already checked and index 2 gives an enabled button.
        getBinding().confirmButton.setEnabled(getBinding().tncCheckBox.getCheckBox().isChecked() && (selectedIndex >= 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = PaymentNewCardBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held; any getBinding() call after this
        // throws.
        binding = null;
    }

    @Override
    public void onResume() {
        AnalyticsTracker.logEventWithParams(getContext(),
                "electronic_payment_application",
                "omc_electronic_payment_view",
                new SelectCardParams());
        AnalyticsTracker.logScreenEvent(getActivity(),
                "electronic_payment_application",
                "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_reg_view");

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset mode only changes the title text; both branches make the title visible.
        if (sharedData.isResetMode()) {
            getBinding().selectTitle.setText(getString(R.string.payment_new_card_select_title_reset));
            getBinding().selectTitle.setVisibility(View.VISIBLE);
        } else {
            getBinding().selectTitle.setText(getString(R.string.payment_new_card_select_title));
            getBinding().selectTitle.setVisibility(View.VISIBLE);
        }

        // Cleared first so a recreated view does not append a second copy of the cards.
        cards.clear();

        // Without personal cards the list stays empty.
        if (AccountSummary.getInstance(view.getContext()).getPersonalCreditCards() != null) {
            // Only cards allowed for UPI binding that match the requested provisioning filter
            cards.addAll(AccountSummary.getInstance(view.getContext())
                    .getPersonalCreditCards().getCreditCards().stream()
                    .filter(card -> (
                            (card.getPermissions().getUpiCardBindingAllowed()) && (
                                    switch (sharedData.getFilterType()) {
                                        case NONE -> true;
                                        // Keeps only cards already provisioned for QR payment.
                                        case FILTER_PROVISIONED -> card.getUpiQrPaymentProvisioned();
                                        // Keeps a card unless both QR and HCE are provisioned;
                                        // e.g. QR provisioned but HCE not gives true, so the card
                                        // is kept.
                                        case FILTER_NOT_PROVISION -> !(card.getUpiQrPaymentProvisioned() && card.getUpiHcePaymentProvisioned());
                                    }
                            )))
                    .collect(Collectors.toList()));
        }

        // getDefaultAdapter returns null on devices without NFC hardware, which get the non-NFC
        // terms text with no HCE link.
        if (NfcAdapter.getDefaultAdapter(getActivity()) != null) {
            SpannableString tncSpan = new SpannableString(getString(R.string.payment_new_card_tnc));

            // Each click handler fetches the terms from the CMS terms cache at click time and does
            // nothing when the key is not cached.
            ViewUtilsKt.setSpanAtText(tncSpan, getString(R.string.payment_new_card_tnc_qr),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Terms qrTerms = (Terms) CmsRepository.getInstance(getContext()).getTermsCache().getByKey("REF_TERMS_UPI_QR");
                            if (qrTerms != null) {
                                TermsAndConditionsWebViewActivity.launch(getContext(), qrTerms);
                            }
                        }
                    }
            );
            // The ATM wording links to the same QR terms key.
            ViewUtilsKt.setSpanAtText(tncSpan, getString(R.string.payment_new_card_tnc_qr_atm),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Terms qrTerms = (Terms) CmsRepository.getInstance(getContext()).getTermsCache().getByKey("REF_TERMS_UPI_QR");
                            if (qrTerms != null) {
                                TermsAndConditionsWebViewActivity.launch(getContext(), qrTerms);
                            }
                        }
                    }
            );
            ViewUtilsKt.setSpanAtText(tncSpan, getString(R.string.payment_new_card_tnc_hce),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The HCE terms have their own key and are linked only in the NFC
                            // branch.
                            Terms qrTerms = (Terms) CmsRepository.getInstance(getContext()).getTermsCache().getByKey("REF_TERMS_UPI_HCE");
                            if (qrTerms != null) {
                                TermsAndConditionsWebViewActivity.launch(getContext(), qrTerms);
                            }
                        }
                    }
            );
            getBinding().tncCheckBox.setText(tncSpan);

        } else {
            SpannableString tncSpan = new SpannableString(getString(R.string.payment_new_card_tnc_non_nfc));

            ViewUtilsKt.setSpanAtText(tncSpan, getString(R.string.payment_new_card_tnc_qr),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Terms qrTerms = (Terms) CmsRepository.getInstance(getContext()).getTermsCache().getByKey("REF_TERMS_UPI_QR");
                            if (qrTerms != null) {
                                TermsAndConditionsWebViewActivity.launch(getContext(), qrTerms);
                            }
                        }
                    }
            );
            ViewUtilsKt.setSpanAtText(tncSpan, getString(R.string.payment_new_card_tnc_qr_atm),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Terms qrTerms = (Terms) CmsRepository.getInstance(getContext()).getTermsCache().getByKey("REF_TERMS_UPI_QR");
                            if (qrTerms != null) {
                                TermsAndConditionsWebViewActivity.launch(getContext(), qrTerms);
                            }
                        }
                    }
            );
            getBinding().tncCheckBox.setText(tncSpan);
        }

        // Unchecking always disables confirm; checking enables it only when a card is selected.
        getBinding().tncCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getBinding().confirmButton.setEnabled(isChecked && (selectedIndex >= 0));
        });

        getBinding().confirmButton.setOnClickListener(v -> {
            // Reads the adapter's selected position and checks it lies in 0..cards.size()-1 before
            // indexing, so a click with no valid selection does nothing.
            if (
                    (cards.size() > adapter.getSelectedPosition()) &&
                            (adapter.getSelectedPosition() >= 0)
            ){
                CreditCard card = cards.get(adapter.getSelectedPosition());
                // The localized CMS post supplies the title passed on as the card description.
                Post cardPost = card.getPostCMSData().forCurrentLocale(getContext());

                Map<String, String> eventParams = new HashMap<>();
                // The chosen card's product code is attached to the click event.
                eventParams.put("product", AnalyticsTracker.getCreditCardProductCode(card));
                AnalyticsTracker.logScreenEventWithParams(getActivity(),
                        "electronic_payment_application",
                        "cdp_omc_unionpay_eservice",
                        "omc_unionpay_eservice_reg_click",
                        eventParams);

                // Physical cards ("P") go to a flow with no expiry argument; every other card
                // passes an empty string in the expiryDate position.
                if ("P".equals(card.getPhysicalVirtual())) {
                    sharedData.navigateToPhysicalCardRegistration(
                            card.getCardNo().toString(),
                            cardPost.getTitle(),
                            card);
                } else {
                    sharedData.navigateToCardRegistration(
                            card.getCardNo().toString(),
                            "",
                            cardPost.getTitle(),
                            card);
                }
            }
        });

        // Built after cards is filled and seeded with selectedIndex so an earlier choice carries
        // over.
        adapter = new NewCardAdapter(cards, this, selectedIndex);
        getBinding().cardList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        getBinding().cardList.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        getBinding().cardList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Syncs the checkbox with the carried-over selection; it must follow adapter creation
        // because refreshSelectionState calls the adapter.
        refreshSelectionState();
    }

    /**
     * With no selection the checkbox is forced unchecked and disabled, so the terms cannot be
     * accepted before a card is chosen; with one it is only enabled and keeps its checked state.
     * Both paths redraw the list.
     */
    private void refreshSelectionState() {
        if (selectedIndex < 0) {
            getBinding().tncCheckBox.getCheckBox().setChecked(false);
            getBinding().tncCheckBox.getCheckBox().setEnabled(false);
        } else {
            getBinding().tncCheckBox.getCheckBox().setEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }

    private PaymentNewCardBinding getBinding() {
        // Throws NullPointerException outside the onCreateView to onDestroyView window instead of
        // acting on a stale view.
        return Objects.requireNonNull(binding);
    }

    /**
     * Parameters for the view event logged in onResume, marking this screen as step 1,
     * select_card.
     */
    public static final class SelectCardParams extends HashMap<String, String> {
        SelectCardParams() {
            put("step_count", "1");
            put("step_name", "select_card");
        }
    }

    public static final class Companion {
        private Companion() {}

        public static PaymentNewCardSelectFragment newInstance() {
            return new PaymentNewCardSelectFragment();
        }
    }
}
