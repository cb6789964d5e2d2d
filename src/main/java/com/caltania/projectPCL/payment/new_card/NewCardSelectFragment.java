/*
 * Lists the user's personal credit cards that may be bound for UPI payment, lets the user pick one
 * and accept the terms, then hands the choice to the host through NewCardContract. onViewCreated
 * builds the filtered list and wires the terms checkbox, confirm button and card adapter.
 * onCardSelected, updateActionState and onTermsCheckedChanged together keep the confirm button
 * enabled only while a card is selected and the terms are checked. onRegisterClicked logs an
 * analytics event and starts the physical or virtual flow. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.payment.new_card;

import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.cms.CmsCache;
import app.ui.binding.PaymentNewCardBinding;
import app.util.ViewUtils;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

/**
 * extraData, inherited from BaseFragment, is the NewCardContract host that supplies the reset flag
 * and filter mode and receives the chosen card.
 */
public final class NewCardSelectFragment extends BaseFragment<NewCardContract>
        implements NewCardAdapter.OnCardSelectedListener {
    /**
     * Single factory entry point; the fragment takes no arguments, so all its inputs come from the
     * host and AccountSummary.
     */
    public static final Companion companion = new Companion();

    /**
     * Null before onCreateView and after onDestroyView; read it through getBinding, which fails
     * fast when it is null.
     */
    private PaymentNewCardBinding binding;

    /**
     * Passed to NewCardAdapter and later indexed with the adapter's selected position in
     * onRegisterClicked, so both must see the cards in the same order.
     */
    private final ArrayList<CreditCard> cards = new ArrayList<>();
    private NewCardAdapter cardAdapter;
    /**
     * -1 means no card chosen. It is not reset in onDestroyView, so a recreated view passes the
     * last choice back into the new adapter.
     */
    private int selectedIndex = -1;

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = PaymentNewCardBinding.inflate(inflater, group, false);
        return getBinding().getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Both branches show the title and differ only in the text, which is the reset wording
        // when the host is in a reset flow.
        if (extraData.isResetFlow()) {
            getBinding().selectTitle.setText(getString(R.string.payment_new_card_select_title_reset));
            final View selectTitle = getBinding().selectTitle;
            Intrinsics.checkNotNullExpressionValue(selectTitle, "binding.paymentNewCardSelectTitle");
            selectTitle.setVisibility(View.VISIBLE);
        } else {
            getBinding().selectTitle.setText(getString(R.string.payment_new_card_select_title));
            final View selectTitle = getBinding().selectTitle;
            Intrinsics.checkNotNullExpressionValue(selectTitle, "binding.paymentNewCardSelectTitle");
            selectTitle.setVisibility(View.VISIBLE);
        }
        // Cleared first so that a recreated view does not append the same cards a second time.
        cards.clear();
        // With no personal cards the list stays empty, selectedIndex stays -1, and
        // updateActionState leaves the terms checkbox disabled.
        if (AccountSummary.getInstance(view.getContext()).getPersonalCreditCards() != null) {
            final ArrayList<CreditCard> cardsList = cards;
            final Iterable creditCards = AccountSummary.getInstance(view.getContext()).getPersonalCreditCards()
                    .getCreditCards();
            Intrinsics.checkNotNullExpressionValue(creditCards, "getInstance(view.context\u2026alCreditCards.creditCards");
            final Collection filtered = new ArrayList();
            for (Object element : creditCards) {
                final CreditCard it = (CreditCard) element;
                // The Intrinsics check makes a null permission flag throw rather than count as
                // false.
                final Boolean upiCardBindingAllowed = it.getPermissions().getUpiCardBindingAllowed();
                Intrinsics.checkNotNullExpressionValue(upiCardBindingAllowed, "it.permissions.upiCardBindingAllowed");
                final boolean allow;
                // A card must allow UPI binding before the filter mode is considered. Example:
                // with FILTER_NOT_PROVISION, a card with QR provisioned but HCE not is kept, while
                // one with both provisioned is dropped.
                if (upiCardBindingAllowed) {
                    final PaymentNewCardActivity.FilterOption filter = extraData.getFilterMode();
                    if (filter == PaymentNewCardActivity.FilterOption.NONE) {
                        allow = true;
                    } else if (filter == PaymentNewCardActivity.FilterOption.FILTER_PROVISIONED) {
                        final Boolean upiQrPaymentProvisioned = it.getUpiQrPaymentProvisioned();
                        Intrinsics.checkNotNullExpressionValue(upiQrPaymentProvisioned, "it.upiQrPaymentProvisioned");
                        allow = upiQrPaymentProvisioned;
                    } else if (filter == PaymentNewCardActivity.FilterOption.FILTER_NOT_PROVISION) {
                        allow = !it.getUpiQrPaymentProvisioned() || !(it.getUpiHcePaymentProvisioned());
                    } else {
                        // Reached only if FilterOption gains a value that this chain does not
                        // handle.
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    allow = false;
                }

                if (allow) {
                    filtered.add(element);
                }
            }
            cardsList.addAll(filtered);
        }
        // Devices with an NFC adapter get terms text with a third link to the HCE terms; the else
        // branch offers only the two QR links.
        if (NfcAdapter.getDefaultAdapter(getActivity()) != null) {
            SpannableString string = new SpannableString(getString(R.string.payment_new_card_tnc));
            ViewUtils.addClickableSpan(
                    string,
                    getString(R.string.payment_new_card_tnc_qr),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intrinsics.checkNotNullParameter(widget, "widget");
                            // If the CMS cache has no terms for this ref, the tap does nothing.
                            final Terms terms = CmsCache.getInstance(getContext()).getTermsStore().getByRef(Terms.Ref.REF_TERMS_UPI_QR.name());
                            if (terms != null) {
                                TermsAndConditionsWebViewActivity.launch(NewCardSelectFragment.this.requireContext(), terms);
                            }
                        }
                    }
            );
            ViewUtils.addClickableSpan(
                    string,
                    getString(R.string.payment_new_card_tnc_qr_atm),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intrinsics.checkNotNullParameter(widget, "widget");
                            // The QR ATM link opens the same QR terms as the first link, not
                            // separate ATM terms.
                            final Terms terms = CmsCache.getInstance(getContext()).getTermsStore().getByRef(Terms.Ref.REF_TERMS_UPI_QR.name());
                            if (terms != null) {
                                TermsAndConditionsWebViewActivity.launch(NewCardSelectFragment.this.requireContext(), terms);
                            }
                        }
                    }
            );
            ViewUtils.addClickableSpan(
                    string,
                    getString(R.string.payment_new_card_tnc_hce),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intrinsics.checkNotNullParameter(widget, "widget");
                            final Terms terms = CmsCache.getInstance(getContext()).getTermsStore().getByRef(Terms.Ref.REF_TERMS_UPI_HCE.name());
                            if (terms != null) {
                                TermsAndConditionsWebViewActivity.launch(NewCardSelectFragment.this.requireContext(), terms);
                            }
                        }
                    }
            );
            getBinding().tncCheckBox.setText(string);
        } else {
            // Uses the non-NFC wording, since the HCE terms do not apply without NFC.
            SpannableString string = new SpannableString(getString(R.string.payment_new_card_tnc_non_nfc));
            ViewUtils.addClickableSpan(
                    string,
                    getString(R.string.payment_new_card_tnc_qr),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intrinsics.checkNotNullParameter(widget, "widget");
                            final Terms terms = CmsCache.getInstance(getContext()).getTermsStore().getByRef(Terms.Ref.REF_TERMS_UPI_QR.name());
                            if (terms != null) {
                                TermsAndConditionsWebViewActivity.launch(NewCardSelectFragment.this.requireContext(), terms);
                            }
                        }
                    }
            );
            ViewUtils.addClickableSpan(
                    string,
                    getString(R.string.payment_new_card_tnc_qr_atm),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intrinsics.checkNotNullParameter(widget, "widget");
                            final Terms terms = CmsCache.getInstance(getContext()).getTermsStore().getByRef(Terms.Ref.REF_TERMS_UPI_QR.name());
                            if (terms != null) {
                                TermsAndConditionsWebViewActivity.launch(NewCardSelectFragment.this.requireContext(), terms);
                            }
                        }
                    }
            );
            getBinding().tncCheckBox.setText(string);
        }
        // The lambdas pass the fragment into static helpers, which read its selection state when
        // the event fires.
        getBinding().tncCheckBox.setOnCheckedChangeListener(
                (button, checked) -> onTermsCheckedChanged(this, button, checked)
        );
        getBinding().confirmButton.setOnClickListener(
                clickedView -> onRegisterClicked(this, clickedView)
        );

        // The adapter starts with selectedIndex, so a selection kept from an earlier view is
        // highlighted again.
        cardAdapter = new NewCardAdapter(cards, this, selectedIndex);
        getBinding().cardList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        getBinding().cardList.addItemDecoration(
                new DividerItemDecoration(
                        view.getContext(),
                        DividerItemDecoration.VERTICAL
                )
        );
        getBinding().cardList.setAdapter(cardAdapter);
        cardAdapter.notifyDataSetChanged();
        // Sets the initial checkbox state: with no selection it is unchecked and disabled, which
        // also keeps the confirm button off.
        updateActionState();
    }

    @Override
    public void onCardSelected(int index) {
        // Called back by the adapter. The confirm rule is re-checked here because a checked box
        // alone must not enable confirm while nothing is selected.
        selectedIndex = index;
        updateActionState();
        getBinding().confirmButton.setEnabled(getBinding().tncCheckBox.getCheckBox().isChecked() && selectedIndex >= 0);
    }

    private final void updateActionState() {
        // Unchecking as well as disabling ensures that terms accepted earlier cannot carry over
        // once the selection is gone.
        if (selectedIndex < 0) {
            getBinding().tncCheckBox.getCheckBox().setChecked(false);
            getBinding().tncCheckBox.getCheckBox().setEnabled(false);
        } else {
            getBinding().tncCheckBox.getCheckBox().setEnabled(true);
        }
        // Refreshes the rows so that the adapter redraws its selection marks.
        cardAdapter.notifyDataSetChanged();
    }

    private static final void onTermsCheckedChanged(
            NewCardSelectFragment fragment,
            CompoundButton button,
            boolean checked
    ) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The same rule as in onCardSelected, so the button ends up correct whichever of the two
        // events comes last.
        fragment.getBinding().confirmButton.setEnabled(checked && fragment.selectedIndex >= 0);
    }

    private static final void onRegisterClicked(NewCardSelectFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Uses the adapter's own selected position instead of selectedIndex and skips the click
        // when it is out of range, for example -1 or past the end of an empty list.
        if (fragment.cards.size() > fragment.cardAdapter.getSelectedPosition() &&
                fragment.cardAdapter.getSelectedPosition() >= 0) {
            CreditCard card = fragment.cards.get(fragment.cardAdapter.getSelectedPosition());
            // The localized CMS post title is what is passed on as the terms asset for the chosen
            // card.
            Post post = card.getPostCMSData().forCurrentLocale(fragment.requireContext());
            Map<String, String> call = new HashMap<>();
            // The card's product code is the only parameter attached to the registration-click
            // event.
            String product = AnalyticsTracker.getCardCode(card);
            Intrinsics.checkNotNullExpressionValue(product, "getProduct(card)");
            call.put("product", product);
            AnalyticsTracker.logCdpEventWithParams(fragment.getActivity(),
                    "electronic_payment_application",
                    "cdp_omc_unionpay_eservice",
                    "omc_unionpay_eservice_reg_click",
                    call);
            // Only the exact value "P" counts as physical; any other value, including null, takes
            // the virtual path.
            if (Intrinsics.areEqual(card.getPhysicalVirtual(), "P")) {
                fragment.extraData.startPhysicalCardFlow(card.getCardNo().toString(), post.getTitle(), card);
            } else {
                // An empty date of birth is passed here; the virtual flow receives no birth date
                // from this screen.
                fragment.extraData.startVirtualCardFlow(card.getCardNo().toString(), "", post.getTitle(), card);
            }
        }
    }

    @Override
    public void onResume() {
        // Each resume records the view as step 1, "select_card", of the electronic-payment flow
        // and logs a second context event, both before super.onResume().
        AnalyticsTracker.trackScreenView(getContext(), "electronic_payment_application", "omc_electronic_payment_view", new HashMap<String, String>() {
            {
                put("step_count", "1");
                put("step_name", "select_card");
            }
        });
        AnalyticsTracker.logContextEvent(getActivity(), "electronic_payment_application", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_reg_view");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views; any later getBinding call throws until
        // onCreateView runs again.
        binding = null;
    }

    private final PaymentNewCardBinding getBinding() {
        final PaymentNewCardBinding current = binding;
        // Throws if called outside the view lifetime instead of returning null to callers.
        Intrinsics.checkNotNull(current);
        return current;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a bare instance; the host must implement NewCardContract for extraData to be
         * usable.
         */
        public final NewCardSelectFragment newInstance() {
            return new NewCardSelectFragment();
        }
    }
}
