/*
 * Collects a card's CVV and passes it, together with a card number and name given as fragment
 * arguments, to the contract's virtual card flow. Factory.newInstance stores the number and name
 * in the arguments, and onCreate copies them into fields. onCreateView inflates the binding.
 * onViewCreated then sets up the CVV input, the help popup and the verify button. onResume logs a
 * screen view and a CDP view event each time the screen shows. A verify click logs a CDP click
 * event and starts the flow, but only when the contract has a selected card.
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
import android.widget.TextView;

import app.base.BaseFragment;
import app.ui.binding.PaymentNewCardCvvBinding;
import app.analytics.AnalyticsTracker;
import app.util.ViewUtils;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.HashMap;
import java.util.Map;

public final class CvvInputFragment extends BaseFragment<NewCardContract> {
   private PaymentNewCardCvvBinding binding;
   /**
    * The constructor of Factory is private, so this shared instance is the only way to reach
    * newInstance from outside.
    */
   public static final CvvInputFragment.Factory Factory = new CvvInputFragment.Factory();
   private String name;
   private String cardNo;

   private final PaymentNewCardCvvBinding getBinding() {
      return this.binding;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The binding set here is cleared in onDestroyView. After that getBinding returns null, so
      // code that uses it must not run later.
      this.binding = PaymentNewCardCvvBinding.inflate(inflater, container, false);
      return this.getBinding().getRootView();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      PclInput cvvInput = this.getBinding().cvvInput;
      cvvInput.setInputType(PclInput.InputType.number);
      // With this limit and the three-character check in afterTextChanged, the verify button is
      // enabled only when exactly three digits are entered. For example, "12" leaves it disabled,
      // "123" enables it, and deleting one digit disables it again.
      cvvInput.setMaxLength(3);
      TextView valueView = cvvInput.getEt_value();
      valueView.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            // The binding is read again on every text change instead of being captured once, so
            // the listener always uses the binding current at that moment.
            View verifyButton = CvvInputFragment.this.getBinding().cvvVerifyButton;
            boolean enabled;
            if (s != null && s.length() >= 3) {
               enabled = true;
            } else {
               enabled = false;
            }

            verifyButton.setEnabled(enabled);
         }
      });
      // The lambdas pass this fragment to static handlers, which reach the views only through
      // fragment.getBinding().
      this.getBinding().cvvHelpButton.setOnClickListener(it -> showCvvHelp(this, it));
      this.getBinding().cvvVerifyButton.setOnClickListener(it -> onVerifyClick(this, it));
      this.getBinding().cvvInput.focusAndShowKeyboard();
   }

   private static final void showCvvHelp(final CvvInputFragment fragment, View it) {
      // The keyboard is hidden before the full-screen popup appears, so the popup is not drawn
      // under an open keyboard.
      ViewUtils.hideKeyboard(it.getContext(), fragment.getBinding().cvvInput);
      View anchorView = View.inflate(it.getContext(), R.layout.layout_popup_cvv, null);
      // MATCH_PARENT for both width and height makes the popup fill the screen. focusable
      // true lets it take touches and the back key.
      final PopupWindow popupView = new PopupWindow(anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
      popupView.setAnimationStyle(R.style.FadeInFadeOutEffect);
      popupView.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
      // A tap on the background frame and a tap on the close button both lead to handlers that
      // just dismiss this popup.
      anchorView.findViewById(R.id.frame_popup_cvv).setOnClickListener(view -> onPopupBackgroundClick(popupView, view));
      ((ImageButton) anchorView.findViewById(R.id.btnClose)).setOnClickListener(view -> onPopupCloseClick(popupView, view));
   }

   private static final void onPopupBackgroundClick(PopupWindow popupView, View view) {
      popupView.dismiss();
   }

   private static final void onPopupCloseClick(PopupWindow popupView, View view) {
      popupView.dismiss();
   }

   private static final void onVerifyClick(CvvInputFragment fragment, View it) {
      ViewUtils.hideKeyboard(it.getContext(), fragment.getBinding().cvvInput);
      // If no card is selected, the click does nothing beyond hiding the keyboard: no event is
      // logged and no flow starts.
      CreditCard card = fragment.extraData.getSelectedCard();
      if (card != null) {
         Map<String, String> params = new HashMap<>();
         String product = AnalyticsTracker.getCardCode(card);
         params.put("product", product);
         AnalyticsTracker.logCdpEventWithParams(fragment.getActivity(), "electronic_payment_application", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_reg_cvn_click", params);
         NewCardContract contract = fragment.extraData;
         // The value is read after the keyboard is hidden and holds whatever was typed, at most
         // three digits.
         String cvv = fragment.getBinding().cvvInput.getValue();
         // cardNo and name are read from arguments in onCreate and are empty strings when absent.
         contract.startVirtualCardFlow(fragment.cardNo, cvv, fragment.name, card);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         this.cardNo = arguments.getString("cardNo", "");
         this.name = arguments.getString("cardName", "");
      } else {
         this.cardNo = "";
         this.name = "";
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Double-brace initialisation creates an anonymous HashMap subclass whose initialiser reads
      // name. onCreate sets name before onResume runs, so card_name is the argument value or an
      // empty string, never null.
      AnalyticsTracker.trackScreenView(this.getContext(), "electronic_payment_application", "omc_electronic_payment_view", new HashMap<String, String>() {
         {
            put("step_count", "2");
            put("step_name", "CVN");
            put("card_name", CvvInputFragment.this.name);
         }
      });
      Map<String, String> params = new HashMap<>();
      // Only a selected card adds a product entry. Without one, the view event is still logged,
      // with an empty parameter map.
      if (this.extraData.getSelectedCard() != null) {
         String product = AnalyticsTracker.getCardCode(this.extraData.getSelectedCard());
         params.put("product", product);
      }

      AnalyticsTracker.logCdpEventWithParams(this.getActivity(), "electronic_payment_application", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_reg_cvn_view", params);
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Either argument may be null. Bundle.getString with a default returns that default only
       * when the key is missing, so a null stored here still reaches the fields as null.
       */
      public final CvvInputFragment newInstance(String cardNo, String cardName) {
         CvvInputFragment fragment = new CvvInputFragment();
         Bundle args = new Bundle();
         // These keys must match the ones read in onCreate; renaming one side silently leaves the
         // fields empty.
         args.putString("cardNo", cardNo);
         args.putString("cardName", cardName);
         fragment.setArguments(args);
         return fragment;
      }
   }
}
