/*
 * Shows the success or failure outcome of the new-card flow and moves the user on from it.
 * Factory.newInstance packs isSuccess, resetPaymentPin, paymentRefNo and cardName into arguments,
 * which onCreate copies to fields. chooseAction then branches on the two flags in three places:
 * onViewCreated renders the icon, titles and done button, onResume logs analytics, and a done
 * click reports the outcome to the shared PaymentNewCardView. Rendering needs the view binding,
 * which exists only between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.payment.new_card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.NewCardDoneBinding;
import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

public final class NewCardResultFragment extends BaseFragment<PaymentNewCardView> {
    public static final Factory Factory = new Factory(null);
    /**
     * Read from arguments in onCreate; isSuccess picks chooseAction's success or failure branch,
     * and resetPaymentPin picks between its two success actions.
     */
    private boolean isSuccess;
    private boolean resetPaymentPin;
    /**
     * paymentRefNo and cardName start as "" in the constructor and stay so when the arguments or
     * their keys are missing.
     */
    private String paymentRefNo;
    private String cardName;
    private NewCardDoneBinding binding;


    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * Bits in mask mark which trailing arguments take defaults: 2 sets resetPaymentPin to
         * false, 4 sets paymentRefNo to "", and 8 sets cardName to "". For example, a mask of 12
         * keeps resetPaymentPin and blanks both strings. isSuccess has no default and marker is
         * ignored.
         */
        public static NewCardResultFragment newInstance$default(Factory factory, boolean isSuccess, boolean resetPaymentPin, String paymentRefNo, String cardName, int mask, Object marker) {
            if ((mask & 2) != 0) {
                resetPaymentPin = false;
            }
            if ((mask & 4) != 0) {
                paymentRefNo = "";
            }
            if ((mask & 8) != 0) {
                cardName = "";
            }
            return factory.newInstance(isSuccess, resetPaymentPin, paymentRefNo, cardName);
        }

        /**
         * resetPaymentPin is stored only when true; onCreate reads a missing key back as the
         * field's initial false, so both cases round-trip. Both strings must be non-null or the
         * checks throw.
         */
        public static NewCardResultFragment newInstance(boolean isSuccess, boolean resetPaymentPin, String paymentRefNo, String cardName) {
            Intrinsics.checkNotNullParameter(paymentRefNo, "paymentRefNo");
            Intrinsics.checkNotNullParameter(cardName, "cardName");
            NewCardResultFragment fragment = new NewCardResultFragment();
            Bundle args = new Bundle();
            args.putBoolean("isSuccess", isSuccess);
            if (resetPaymentPin) {
                args.putBoolean("resetPaymentPin", resetPaymentPin);
            }
            args.putString("paymentRefNo", paymentRefNo);
            args.putString("cardName", cardName);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public NewCardResultFragment() {
        this.paymentRefNo = "";
        this.cardName = "";
    }

    /**
     * Static accessor through which CardNameParams reads the name captured from arguments.
     */
    public static final String getCardName(NewCardResultFragment fragment) {
        return fragment.cardName;
    }

    // On success runs the first action, then the reset-PIN or the default one; otherwise the failure action
    private final void chooseAction(Function0 newCardAction, Function0 paymentSettingAction, Function0 defaultSuccessAction, Function0 failureAction) {
        // For example, isSuccess true with resetPaymentPin false runs the first and third actions;
        // isSuccess false runs only the fourth, whatever resetPaymentPin holds.
        if (this.isSuccess) {
            newCardAction.invoke();
            if (this.resetPaymentPin) {
                paymentSettingAction.invoke();
            }else{
                defaultSuccessAction.invoke();
            }
        } else {
            failureAction.invoke();
        }
    }

    /**
     * Throws a NullPointerException if a render step or click handler runs outside the view's
     * lifetime.
     */
    private final NewCardDoneBinding requireBinding() {
        NewCardDoneBinding newCardDoneBinding = this.binding;
        Intrinsics.checkNotNull(newCardDoneBinding);
        return newCardDoneBinding;
    }

    /**
     * Runs as the first success action from onResume: the thank-you event carries the card name
     * through CardNameParams, then logCdpEvent records the thank-you view.
     */
    private static final Unit trackThankYou(NewCardResultFragment newCardResultFragment) {
        AnalyticsTracker.logEventWithParams(newCardResultFragment.getContext(), "electronic_payment_thankyou",
                "omc_electronic_payment_apply_thankyou",
                new CardNameParams(newCardResultFragment));

        Map map = new HashMap();
        if (newCardResultFragment.sharedData.getSelectedCard() != null) {
            map.put("product", AnalyticsTracker.getCreditCardProductCode(newCardResultFragment.sharedData.getSelectedCard()));
        }
        AnalyticsTracker.logCdpEvent(newCardResultFragment.getContext(),"electronic_payment_application", "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_reg_thankyou_view");
        return Unit.INSTANCE;
    }


    /**
     * Failure counterpart of trackThankYou, run from onResume only when isSuccess is false: it
     * logs the fail view and then the failed registration through logCdpEvent.
     */
    private static final Unit trackFailure(NewCardResultFragment newCardResultFragment) {
        AnalyticsTracker.logEvent(newCardResultFragment.getContext(), "electronic_payment_fail",
                "omc_electronic_payment_apply_fail_view");
        Map map = new HashMap();
        if (newCardResultFragment.sharedData.getSelectedCard() != null) {
            map.put("product", AnalyticsTracker.getCreditCardProductCode(newCardResultFragment.sharedData.getSelectedCard()));
        }
        AnalyticsTracker.logCdpEvent(newCardResultFragment.getContext(), "electronic_payment_application", "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_reg_failed");
        return Unit.INSTANCE;
    }



    /**
     * Maps the click onto the shared view. On success nothing runs first, then onResetPinConfirmed
     * when resetPaymentPin is set or onSuccessConfirmed otherwise; on failure onFailureConfirmed
     * runs.
     */
    private static final void onDoneButtonClick(NewCardResultFragment newCardResultFragment, View view) {
        newCardResultFragment.chooseAction(
                () -> ignoreClick(),
                () -> submitCard(newCardResultFragment),
                () -> {
                    return goBack(newCardResultFragment);
                },
                () -> {
                    return finishFlow(newCardResultFragment);
                }
        );
    }


    /**
     * The title depends on the shared view's reset mode, not on this fragment's resetPaymentPin
     * flag.
     */
    private static final Unit renderSuccess(NewCardResultFragment newCardResultFragment) {
        NewCardDoneBinding viewBinding = newCardResultFragment.requireBinding();
        viewBinding.doneIcon.setImageResource(R.drawable.payment_new_card_done);
        viewBinding.title
                .setText(!newCardResultFragment.sharedData.isResetMode()
                        ? newCardResultFragment.getString(R.string.payment_new_card_done_title)
                        : newCardResultFragment.getString(R.string.payment_setting_reset_pin_done));
        viewBinding.subTitle.setVisibility(View.GONE);
        viewBinding.subTitle.setText(newCardResultFragment.getString(R.string.payment_new_card_done_sub_title));
        return Unit.INSTANCE;
    }
    /**
     * Second success step when resetPaymentPin is set: it replaces the confirm label given to the
     * done button in onViewCreated with the set-PIN label; the set-PIN texts are filled in but
     * their visibility is GONE.
     */
    private static final Unit renderResetPin(NewCardResultFragment newCardResultFragment) {
        NewCardDoneBinding viewBinding = newCardResultFragment.requireBinding();
        viewBinding.setPinTitle.setText(newCardResultFragment.getString(R.string.payment_new_card_done_set_pin_title));
        viewBinding.setPinSubTitle.setText(newCardResultFragment.getString(R.string.payment_new_card_done_set_pin_sub_title));
        viewBinding.setPinTitle.setVisibility(View.GONE);
        viewBinding.setPinSubTitle.setVisibility(View.GONE);
        viewBinding.doneButton.setText(newCardResultFragment.getString(R.string.payment_new_card_done_set_pin));
        return Unit.INSTANCE;
    }

    /**
     * Second success step when resetPaymentPin is false; it only hides the set-PIN texts, so the
     * done button keeps the confirm label.
     */
    private static final Unit renderNewCard(NewCardResultFragment newCardResultFragment) {
        NewCardDoneBinding viewBinding = newCardResultFragment.requireBinding();
        viewBinding.setPinTitle.setVisibility(View.GONE);
        viewBinding.setPinSubTitle.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
    /**
     * Swaps in the failure icon and the sorry title, hides every secondary text, and relabels the
     * done button to close.
     */
    private static final Unit renderFailure(NewCardResultFragment newCardResultFragment) {
        NewCardDoneBinding viewBinding = newCardResultFragment.requireBinding();
        viewBinding.doneIcon.setImageResource(R.drawable.payment_new_card_fail);
        viewBinding.title.setText(newCardResultFragment.getString(R.string.common_sorry));
        viewBinding.subTitle.setVisibility(View.GONE);
        viewBinding.setPinTitle.setVisibility(View.GONE);
        viewBinding.setPinSubTitle.setVisibility(View.GONE);
        viewBinding.doneButton.setText(newCardResultFragment.getString(R.string.common_close));
        return Unit.INSTANCE;
    }

    @Override
    public void onCloseClick() {
        // setSubmitEnabled receives isSuccess, so closing after a failure passes false and after a
        // success passes true.
        sharedData.setSubmitEnabled(this.isSuccess);
    }

    /**
     * This and the next two overrides return constants, so their answers do not depend on
     * isSuccess or resetPaymentPin.
     */
    @Override
    public Boolean reloadData() {
        return true;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing isSuccess key reads as false, which selects the failure branch;
            // resetPaymentPin falls back to its current value, false on a fresh instance.
            this.isSuccess = arguments.getBoolean("isSuccess");
            this.paymentRefNo = arguments.getString("paymentRefNo", "");
            this.resetPaymentPin = arguments.getBoolean("resetPaymentPin", this.resetPaymentPin);
            this.cardName = arguments.getString("cardName", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = NewCardDoneBinding.inflate(inflater, container, false);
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
        // Analytics only: a success logs the thank-you events and a failure the failure events,
        // while the two middle actions do nothing.
        chooseAction(
                () -> {
                    return trackThankYou(this);
                },
                () -> {
                    return ignoreSuccess();
                },
                () -> {
                    return ignoreFailure();
                },
                () -> {
                    return trackFailure(this);
                }
        );
    }

    /**
     * No-op actions that fill chooseAction slots where a branch has nothing to do.
     */
    private static final Unit ignoreSuccess() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreFailure() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreClick() {
        return Unit.INSTANCE;
    }

    /**
     * This and the next two each forward a done click to one callback on the shared view;
     * chooseAction in onDoneButtonClick decides which one runs.
     */
    private static final Unit submitCard(NewCardResultFragment newCardResultFragment) {
        newCardResultFragment.sharedData.onResetPinConfirmed();
        return Unit.INSTANCE;
    }

    private static final Unit goBack(NewCardResultFragment newCardResultFragment) {
        newCardResultFragment.sharedData.onSuccessConfirmed();
        return Unit.INSTANCE;
    }
    private static final Unit finishFlow(NewCardResultFragment newCardResultFragment) {
        newCardResultFragment.sharedData.onFailureConfirmed();
        return Unit.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The confirm label is set before chooseAction so that renderResetPin and renderFailure
        // can override it, while renderSuccess and renderNewCard leave it in place.
        requireBinding().doneButton.setText(getString(R.string.common_confirm));
        requireBinding().doneButton.setOnClickListener(v -> {
            onDoneButtonClick(this, v);
        });
        chooseAction(() -> {
                    return renderSuccess(this);
                },
                () -> {
                    return renderResetPin(this);
                },
                () -> {
                    return renderNewCard(this);
                },
                () -> {
                    return renderFailure(this);
                }
        );
        // The product code is added only when a card is selected; with none, the event is sent
        // with an empty map.
        Map map = new HashMap();
        if (sharedData.getSelectedCard() != null) {
            map.put("product", AnalyticsTracker.getCreditCardProductCode(sharedData.getSelectedCard()));
        }
        String refNo = this.paymentRefNo;
        // A null reference number is sent as "", so the event call always gets a string; the field
        // itself is then shown in refNo.
        AnalyticsTracker.sendCdpEventWithParams(getContext(), refNo == null ? "" : refNo, "DL_UPI", "SUBMIT", map);
        requireBinding().refNo.setText(this.paymentRefNo);
    }
}
