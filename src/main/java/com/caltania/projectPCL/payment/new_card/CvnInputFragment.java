/*
 * Collects the CVV for the card selected in the shared PaymentNewCardView and hands it on to card
 * registration. Factory.newInstance packs the card number and name into arguments, and onCreate
 * reads them back. onViewCreated then wires the input, the help popup and the verify button. The
 * verify click reads the selected card from the shared view; only when one is present does it log
 * an event and call navigateToCardRegistration with number, CVV, name and card. The view binding
 * exists only between onCreateView and onDestroyView, so every handler that touches it must run
 * while the view is alive.
 */
package com.caltania.projectPCL.payment.new_card;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.FragmentPaymentNewCardCvvBinding;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

public final class CvnInputFragment extends BaseFragment<PaymentNewCardView> {
    /**
     * Shared factory instance; its marker-taking constructor ignores the marker and delegates to
     * the private one.
     */
    public static final Factory Factory = new Factory(null);
    /**
     * cardNo and cardName are set in onCreate from arguments, falling back to "" when a key or the
     * whole bundle is missing, so both are non-null once onCreate has run.
     */
    private String cardNo;
    private String cardName;
    /**
     * Non-null only from onCreateView until onDestroyView; clearing it there drops references to
     * the destroyed view hierarchy.
     */
    private FragmentPaymentNewCardCvvBinding binding;

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * Both values must be non-null or the check throws before any fragment is built; they
         * travel in the arguments bundle so they survive fragment recreation.
         */
        public static CvnInputFragment newInstance(String cardNo, String cardName) {
            Intrinsics.checkNotNullParameter(cardNo, "cardNo");
            Intrinsics.checkNotNullParameter(cardName, "cardName");
            CvnInputFragment fragment = new CvnInputFragment();
            Bundle args = new Bundle();
            args.putString("cardNo", cardNo);
            args.putString("cardName", cardName);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public CvnInputFragment() {
    }

    /**
     * Throws a NullPointerException when called outside the view's lifetime, for example from a
     * click arriving after onDestroyView.
     */
    private final FragmentPaymentNewCardCvvBinding requireBinding() {
        FragmentPaymentNewCardCvvBinding fragmentPaymentNewCardCvvBinding = this.binding;
        Intrinsics.checkNotNull(fragmentPaymentNewCardCvvBinding);
        return fragmentPaymentNewCardCvvBinding;
    }

    // Shows the popup explaining where the CVV is found
    private static final void onCvvHelpClick(CvnInputFragment cvnInputFragment, View view) {
        // The keyboard is hidden first so it does not sit over the popup.
        ViewUtilsKt.hideKeyboard(view.getContext(), cvnInputFragment.requireBinding().cvvInput);


        View popupView = View.inflate(view.getContext(), R.layout.layout_popup_cvv, null);
        // MATCH_PARENT for width and height. Focusable true lets the popup take touches and
        // be dismissed with back.
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setAnimationStyle(R.style.FadeInFadeOutEffect);
        popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Tapping anywhere on the popup's frame, or on its close button, dismisses it.
        popupView.findViewById(R.id.frame_popup_cvv).setOnClickListener(v -> popup.dismiss());
        ((ImageButton) popupView.findViewById(R.id.btnClose)).setOnClickListener(v -> popup.dismiss());
    }



    private static final void onVerifyClick(CvnInputFragment cvnInputFragment, View view) {
        ViewUtilsKt.hideKeyboard(view.getContext(), cvnInputFragment.requireBinding().cvvInput);


        // When no card is selected in the shared view, nothing happens, not even analytics.
        CreditCard card = cvnInputFragment.sharedData.getSelectedCard();
        if (card != null) {
            Map map = new HashMap();
            // The selected card's product code is the only parameter sent with the click event.
            map.put("product", AnalyticsTracker.getCreditCardProductCode(card));

            AnalyticsTracker.logScreenEventWithParams(cvnInputFragment.getActivity(),"electronic_payment_application", "cdp_omc_unionpay_eservice",
                    "omc_unionpay_eservice_reg_cvn_click",
                    map);
            PaymentNewCardView paymentNewCardView = cvnInputFragment.sharedData;
            String cardNo = cvnInputFragment.cardNo;
            String name = null;
            // Both guards throw only for a null field; since onCreate stores at least "", a blank
            // argument reaches navigateToCardRegistration unchanged.
            if (cardNo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardNo");
                cardNo = null;
            }
            // cvv is the raw field text, at most three characters because of the cap set in
            // onViewCreated.
            String cvv = cvnInputFragment.requireBinding().cvvInput.getValue();
            Intrinsics.checkNotNullExpressionValue(cvv, "getValue(...)");
            String cardName = cvnInputFragment.cardName;
            if (cardName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardName");
            } else {
                name = cardName;
            }
            paymentNewCardView.navigateToCardRegistration(cardNo, cvv, name, card);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.cardNo = arguments.getString("cardNo", "");
            this.cardName = arguments.getString("cardName", "");
        } else {
            this.cardNo = "";
            this.cardName = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        this.binding = FragmentPaymentNewCardCvvBinding.inflate(inflater, container, false);
        return requireBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this view as step 2 of the flow, named CVN, tagged with the card name.
        HashMap params = new HashMap();
        params.put("step_count", "2");
        params.put("step_name", "CVN");
        params.put("card_name", this.cardName);
        AnalyticsTracker.logEventWithParams(this.getContext(), "electronic_payment_application", "omc_electronic_payment_view",
                params);
        Map map = new HashMap();
        // The product parameter is added only when a card is selected; otherwise the screen event
        // is logged with an empty map.
        if (sharedData.getSelectedCard() != null) {
            map.put("product", AnalyticsTracker.getCreditCardProductCode(sharedData.getSelectedCard()));
        }
        AnalyticsTracker.logScreenEventWithParams(this.getActivity(), "electronic_payment_application", "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_reg_cvn_view",map);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        PclInput cvvInput = requireBinding().cvvInput;
        // Numeric input capped at three characters; with the watcher below, verify is enabled only
        // at full length, e.g. "12" leaves it disabled and "123" enables it.
        cvvInput.setInputType(PclInput.InputType.number);
        cvvInput.setMaxLength(3);
        cvvInput.getEt_value().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as empty, so the button is disabled.
                requireBinding().cvvVerifyButton.setEnabled(s != null && s.length() >= 3);
            }
        });
        requireBinding().cvvHelpButton.setOnClickListener(v -> {
            onCvvHelpClick(this, v);
        });
        requireBinding().cvvVerifyButton.setOnClickListener(v -> {
            onVerifyClick(this, v);
        });
        // Focusing last, after the listeners are attached, opens the keyboard on the CVV field as
        // soon as the view appears.
        requireBinding().cvvInput.focusAndShowKeyboard();
    }
}
