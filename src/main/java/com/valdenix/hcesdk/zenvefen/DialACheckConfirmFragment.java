/*
 * Shows the confirmation step of an instalment application and submits it. newInstance stores a
 * DACForm in the fragment arguments, and onCreate reads it back along with the current card from
 * the AccountSummary singleton. onViewCreated wires the buttons, then setupListeners keeps the
 * confirm button tied to the terms checkboxes and populateDetails fills the summary views from the
 * form. Confirming may first show a yes/no prompt, then submitDialACheck posts an encrypted
 * request. Its success callback opens one of two result screens through sharedData, and its error
 * callback shows a network failure. Both callbacks end the loading state opened by
 * host.showLoading.
 */
package com.valdenix.hcesdk.zenvefen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.zenvefen.models.DACForm;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.ZenveFenDacConfirmationBinding;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The form and card live as long as the fragment, while the binding lives only as long as its
 * view. The host and sharedData objects used throughout come from BaseFragment.
 */
public final class DialACheckConfirmFragment extends BaseFragment<MobileBankingView> {

   private ZenveFenDacConfirmationBinding binding;
   /**
    * Filled only from the "dacForm" argument in onCreate. setupListeners and populateDetails
    * assert it is non-null, so a fragment built without the argument throws once its view is
    * created.
    */
   private DACForm dacForm;
   /**
    * Stays null when no form was passed. In that case populateDetails fills nothing, and
    * submitDialACheck reads its card number.
    */
   private CreditCard creditCard;

   @Override
   public void onCloseClick() {
      FragmentActivity activity = this.getActivity();

      // If the fragment is detached, no dialog appears. The dialog cannot be cancelled, so the
      // user must tap yes or no, and no only closes it.
      if (activity != null) {
         new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                 .setMessage(getResources().getString(R.string.common_quitApply))
                 .setCancelable(false)
                 .setPositiveButton(getResources().getString(R.string.common_yes), (dialog, which) -> {
                    this.sharedData.quitApplication(false);
                 })
                 .setNegativeButton(getResources().getString(R.string.common_no), null)
                 .show();
      }
   }

   @Override
   public Boolean reloadData() {
      return true;
   }

   private ZenveFenDacConfirmationBinding getBinding() {
      ZenveFenDacConfirmationBinding currentBinding = this.binding;
      // The binding exists only between onCreateView and onDestroyView. Any call outside that
      // window fails this null check, including a late network callback that reaches the view.
      Intrinsics.checkNotNull(currentBinding); // assert not null
      return currentBinding;
   }

   /**
    * Sets the confirm button's starting state from the current checkbox states, then keeps it in
    * sync. When isCli() is true both boxes must be ticked; otherwise the terms box alone decides.
    * For example, with isCli() true and only the terms box ticked, the button stays disabled.
    */
   public final void setupListeners() {
      ZenveFenDacConfirmationBinding viewBinding = this.getBinding();
      DACForm form = this.dacForm;
      Intrinsics.checkNotNull(form); // assert not null

      viewBinding.confirmButton.setEnabled(
              form.isCli() ? (
                      this.getBinding().termsCheckBox.isChecked() &&
                              this.getBinding().cliTermsCheckBox.isChecked()
              ): this.getBinding().termsCheckBox.isChecked());

      // Reads dacForm when the box changes rather than when the listener is set, so it uses the
      // form held at that moment.
      this.getBinding().termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
         getBinding().confirmButton.setEnabled(
                 dacForm.isCli() ? (
                         isChecked &&
                                 getBinding().cliTermsCheckBox.isChecked()
                 ): isChecked);
      });

      // This listener enables the button only when both boxes are ticked.
      this.getBinding().cliTermsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
         this.getBinding().confirmButton.setEnabled(isChecked && this.getBinding().termsCheckBox.isChecked());
      });

      // Tapping anywhere on a row goes through performClick, which toggles the checkbox and so
      // also fires its change listener above.
      getBinding().tncLayout.setOnClickListener((v) -> {
         getBinding().termsCheckBox.performClick();
      });

      getBinding().cliTncLayout.setOnClickListener((v) -> {
         getBinding().cliTermsCheckBox.performClick();
      });

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setHasOptionsMenu(true);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         this.dacForm = (DACForm)arguments.getParcelable("dacForm");
      }

      // Without a form the card lookup is skipped, so creditCard stays null and populateDetails
      // later does nothing.
      if (this.dacForm == null) {
         return;
      }

      this.creditCard = AccountSummary.getInstance(this.getActivity()).getCurrentCard();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Passing false for attachToRoot leaves it to the container to attach the returned root
      // view.
      this.binding = ZenveFenDacConfirmationBinding.inflate(inflater, container, false);
      return this.getBinding().getRootView();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   /**
    * Nothing is filled while creditCard is null, so every view keeps the value from its layout.
    */
   public final void populateDetails() {
      if (this.creditCard != null) {
         // This unformatted template is the remark used when the form has no instalment. With an
         // instalment it is replaced by the formatted version below.
         String remarkStr = this.getString(R.string.zenvefen_dac_feeAndInterestRemarks);
         Intrinsics.checkNotNullExpressionValue(remarkStr, "getString(...)");

         ZenveFenDacConfirmationBinding viewBinding = this.getBinding();

         DACForm form = this.dacForm;
         Intrinsics.checkNotNull(form); // assert not null
         viewBinding.accountHolder.setText(form.getAccountHolderName());

         viewBinding = this.getBinding();
         form = this.dacForm;
         Intrinsics.checkNotNull(form); // assert not null
         viewBinding.accountNo.setText(com.valdenix.hcesdk.util.CommonUtils.formatWithDashes(form.getAccountNo()));

         viewBinding = this.getBinding();
         form = this.dacForm;
         Intrinsics.checkNotNull(form); // assert not null

         viewBinding.amount.setText(com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrency(form.getAmount()));

         viewBinding = this.getBinding();
         // The tenor and the months string are joined with nothing in between. A tenor of 12
         // becomes "12" followed directly by the resource text, so any spacing must come from the
         // resource.
         StringBuilder tenorText = new StringBuilder();
         form = this.dacForm;
         Intrinsics.checkNotNull(form); // assert not null
         tenorText.append(form.getTenor());
         tenorText.append(this.getResources().getString(R.string.common_months));
         viewBinding.tenor.setText(tenorText);
         form = this.dacForm;
         Intrinsics.checkNotNull(form); // assert not null
         Instalment instalment = form.getInstalment();
         // The monthly amount, fee rate, fee, principal and APR views are filled only when the
         // form carries an instalment.
         if (instalment != null) {
            this.getBinding().monthlyInstalmentAmount.setText(
                    com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrency(instalment.getInstalmentAmount()));

            this.getBinding().monthlyHandlingFeeRate.setText(
                    com.valdenix.hcesdk.util.MoneyFormatsKt.formatPercent(instalment.getHandlingFeeRate()));

            this.getBinding().monthlyHandlingFeeAmount.setText(
                    com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrency(instalment.getHandlingFee()));

            this.getBinding().monthlyPrincipalAmount.setText(
                    com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrency(instalment.getMonthlyPrincipalAmount()));

            // The formatted APR is used twice: once as the apr view's text and once as the only
            // argument to the remark template.
            String text = MoneyFormatsKt.formatPercent(instalment.getApr());
            Object[] argArray = new Object[]{
                    text
            };
            this.getBinding().apr.setText(text);
            text = this.getString(R.string.zenvefen_dac_feeAndInterestRemarks);
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            // Formatting a copy of the one-element array has the same result as passing argArray
            // directly.
            remarkStr = String.format(
                    text,
                    Arrays.copyOf(
                            argArray,
                            argArray.length));
            Intrinsics.checkNotNullExpressionValue(remarkStr, "format(...)");

            // The cliAmount view is set only for a positive amount. A null or zero amount leaves
            // the view as it was, while the group's visibility is decided separately below.
            if (instalment.getCliAmount() != null) {
               if (instalment.getCliAmount().floatValue() > 0.0F) {
                  this.getBinding().cliAmount.setText(
                          com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrencyWithFlag(
                                  instalment.getCliAmount(), false));
               }
            }
         }

         form = this.dacForm;
         Intrinsics.checkNotNull(form); // assert not null

         // When isCli() is true, the extra remark goes on a new line after the main one and both
         // CLI sections are shown. Otherwise both are hidden.
         if (form.isCli()) {
            remarkStr = (remarkStr + "\n") +
                    (this.getString(R.string.zenvefen_dac_feeAndInterestRemarks_extra));
            // View.GONE makes the CLI section and its label disappear completely for non-CLI
            // forms.
            this.getBinding().cliAmountGroup.setVisibility(View.VISIBLE);
            this.getBinding().cliTncLayout.setVisibility(View.VISIBLE);
         } else {
            this.getBinding().cliAmountGroup.setVisibility(View.GONE);
            this.getBinding().cliTncLayout.setVisibility(View.GONE);
         }

         this.getBinding().remark.setText(remarkStr);
      }
   }

   @Override
   public void onResume() {
      // Runs on every onResume, so returning to this screen logs the view and events again.
      this.host.logScreenView(ScreenView.VIEW_DIAL_A_CHECK_STEP_2);

      final Context context = getActivity();
      String eventName = "zenvefen_application";

      // Double-brace initialisation creates an anonymous HashMap subclass whose initializer adds
      // the three fixed step parameters.
      Map<String, String> defaultParams =new HashMap<String, String>() {
         {
            put("type", "dac");
            put("step_name", "confirm");
            put("step_count", "2");
         }
      };

      // Two events are logged: this one with the fixed step parameters, and a CDP event through
      // trackEvent carrying card and form details.
      AnalyticsTracker.logEventWithParams(context, eventName, "omc_zenvefen_application_view", defaultParams);
      this.trackEvent("omc_zenvefen_application_confirm_view");
      super.onResume();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Throws at once if the framework passes a null view.
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);

      this.host.setActionBarTitle(this, this.getString(R.string.mobilebanking_actionbar_zenveFen_dac));

      this.getBinding().tncInfoButton.setOnClickListener((v) -> {
         this.host.logScreenView(ScreenView.VIEW_DIAL_A_CHECK_TERMS_AND_CONDITIONS);
         this.sharedData.showDialACheckTerms();
      });

      // The click takes one of three paths. With no instalment it submits directly. With an
      // instalment whose localized message is empty it also submits directly. With a non-empty
      // message it shows a yes/no prompt first.
      this.getBinding().confirmButton.setOnClickListener((v) -> {
         DACForm form = this.dacForm;
         Intrinsics.checkNotNull(form); // assert not null
         Instalment instal = form.getInstalment();
         if (instal != null) {
            DialACheckConfirmFragment self = this;
            String fpsTt = "omc_zenvefen_application_confirm_fps_prompt_click";
            String fpsStr = "omc_zenvefen_application_confirm_fps_prompt_view";
            self.trackEvent("omc_zenvefen_application_confirm_click");

            Context vc = v.getContext();
            CharSequence instalmentConfirmationText = instal.getLocaledResultMessage(vc);
            // A null message throws here, before the length check.
            Intrinsics.checkNotNull(instalmentConfirmationText);

            if (instalmentConfirmationText.length() > 0) {
               FragmentActivity activity = self.getActivity();

               // When the fragment is detached, the click only logs the click and prompt-view
               // events and submits nothing.
               if (activity != null) {
                  self.trackEvent(fpsStr);
                  (new AlertDialog.Builder(activity, R.style.AlertDialogTheme)).setMessage(instalmentConfirmationText).setPositiveButton(self.getString(R.string.common_yes), (dialog, which) -> {
                     self.trackEvent(fpsTt);
                     this.submitDialACheck();
                  }).setNegativeButton(self.getString(R.string.common_no), (dialog, which) -> {

                     self.trackEvent("omc_zenvefen_application_confirm_fps_prompt_cancel_click");
                  }).setCancelable(false).show();
               }

            } else {
               this.submitDialACheck();
            }
         } else {
            this.submitDialACheck();
         }
      });

      // Runs after the click handlers are set, because both methods need the binding and the form
      // that onCreateView and onCreate provided.
      this.setupListeners();
      this.populateDetails();
   }

   public static final DialACheckConfirmFragment newInstance(DACForm form) {
      return FACTORY.create(form);
   }

   /**
    * The marker argument only selects the public constructor, which forwards to the private one.
    */
   public static final Companion FACTORY = new DialACheckConfirmFragment.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);

   public static final class Companion {
      public final DialACheckConfirmFragment create(DACForm dacForm) {
         Intrinsics.checkNotNullParameter(dacForm, "dacForm");
         Bundle bundle = new Bundle();
         bundle.putParcelable("dacForm", dacForm);
         DialACheckConfirmFragment fragment = new DialACheckConfirmFragment();
         // The form travels in the arguments under "dacForm". The key must match the one read back
         // in onCreate.
         fragment.setArguments(bundle);
         return fragment;
      }

      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Always adds "service", and adds "product" only when a current card exists. Amount and tenor
    * are added only when the form has them, as text from String.valueOf, which uses the value's
    * own toString.
    */
   private void trackEvent(String eventName) {
      Map<String,String> params = new HashMap<>();

      if (AccountSummary.getInstance(getActivity()).getCurrentCard() != null) {
         params.put(
                 "product",
                 AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getActivity()).getCurrentCard()));
      }

      params.put("service", "dial_a_check");

      if (dacForm != null && dacForm.getAmount() != null) {
         params.put("loan_amount", String.valueOf(dacForm.getAmount()));
      }

      if (dacForm != null && dacForm.getTenor() != null) {
         params.put("tenor", String.valueOf(dacForm.getTenor()));
      }

      AnalyticsTracker.sendCdpEventWithParams(
              getActivity(),
              "zenvefen_application",
              "cdp_us_ccadd",
              eventName,
              params);
   }

   /**
    * Builds the request body from the form. The cli flag is sent as "Y" or "N", and the three
    * instalment fields are added only when an instalment exists. The loading indicator starts
    * before the request is queued, and each callback stops it.
    */
   private void submitDialACheck() {
      Map<String,String> params = new HashMap<>();

      // Expects creditCard and the form's amount and tenor to be non-null, because each toString
      // call here dereferences them. The instalment's amount, fee and rate must also be non-null
      // when an instalment is present.
      params.put("cardNo", this.creditCard.getCardNo().toString());

      params.put("loanAmount", this.dacForm.getAmount().toString());

      params.put("tenor", this.dacForm.getTenor().toString());

      params.put("disbursementAccountName", this.dacForm.getAccountHolderName());

      params.put("disbursementAccountNo", this.dacForm.getAccountNo());

      params.put("cli", this.dacForm.isCli() ? "Y" : "N");

      Instalment instal = this.dacForm.getInstalment();
      if (instal != null) {
         params.put("instalmentAmount", instal.getInstalmentAmount().toString());
         params.put("handlingFee", instal.getHandlingFee().toString());
         params.put("handlingFeeRate", instal.getHandlingFeeRate().toString());
      }

      params.put("utmUrl", AnalyticsTracker.getCdpUrl());

      DialACheckConfirmFragment self = this;
      this.host.showLoading();

      String url = NetworkManager.buildUrl("mobilebanking/submitDialACheck");
      NetworkManager nm = NetworkManager.getInstance(getActivity());

      int connectionMethod = 1;

      Class<Instalment> responseRefernce = Instalment.class;

      // The response is parsed as an Instalment. The two lambdas pass this fragment to the static
      // handlers below.
      nm.addToRequestQueue(new EncryptedJsonRequest<Instalment>(
              connectionMethod,
              params,
              url,
              responseRefernce,
              (response) -> {handleSubmitResponse(self, response);},
              (error) -> {handleSubmitError(self, error);}));

   }

   private static void handleSubmitError(DialACheckConfirmFragment self, VolleyError error) {
      // Shows the network failure before ending the loading state.
      NetworkManager.getInstance(self.getActivity()).showNetworkFailure();
      self.host.hideLoading();
   }

   private static void handleSubmitResponse(DialACheckConfirmFragment self, Instalment response) {
      // Loading ends before the check, so it stops even when handleResponse rejects the response
      // and no screen is opened.
      self.host.hideLoading();
      boolean isResponseOk = NetworkManager.getInstance(self.getActivity()).handleResponse(response, true);
      if(isResponseOk) {
         // The other-account flag chooses between the two result screens. Both receive the
         // reference number, amount and tenor.
         boolean isOtherAccount = response.getOtherAccount();

         if (isOtherAccount) {
            // If the form were null, String.valueOf would receive null and pass the text "null" as
            // the amount and tenor.
            self.sharedData.showOtherAccountResult(
                    response.getRefNo(),
                    String.valueOf(self.dacForm != null ? self.dacForm.getAmount() : null),
                    String.valueOf(self.dacForm != null ? self.dacForm.getTenor(): null));
         } else {
            self.sharedData.showSubmissionResult(
                    response.getRefNo(),
                    String.valueOf(self.dacForm != null ? self.dacForm.getAmount() : null),
                    String.valueOf(self.dacForm != null ? self.dacForm.getTenor(): null));
         }
      }
   }

}
