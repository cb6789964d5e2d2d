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
import com.valdenix.hcesdk.E8.m;
import com.valdenix.hcesdk.E8.z;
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
 * Step 2 of the dial-a-check flow. It shows the entered form and instalment figures, gates Confirm
 * behind the terms box (plus the CLI box for CLI forms), then submits the application.
 */
public final class DialACheckConfirmFragment extends BaseFragment<MobileBankingView> {

   private ZenveFenDacConfirmationBinding binding;
   private DACForm dacForm;
   private CreditCard creditCard;

   @Override
   public void onCloseClick() {
      FragmentActivity activity = this.O();

      if (activity != null) {
         new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                 .i(p0().getString(R.string.common_quitApply))
                 .d(false)
                 .n(p0().getString(R.string.common_yes), (dialog, which) -> {
                    ((MobileBankingView) this.sharedData).quitApplication(false);
                 })
                 .k(p0().getString(R.string.common_no), null)
                 .t();
      }
   }

   @Override
   public Boolean reloadData() {
      return true;
   }

   private ZenveFenDacConfirmationBinding getBinding() {
      ZenveFenDacConfirmationBinding currentBinding = this.binding;
      // The binding exists only between onCreateView and g1. Any call outside that window fails
      // this null check, including a late network callback that reaches the view.
      m.c(currentBinding); // assert not null
      return currentBinding;
   }

   public final void setupListeners() {
      ZenveFenDacConfirmationBinding viewBinding = this.getBinding();
      DACForm form = this.dacForm;
      m.c(form); // assert not null

      // Initial state mirrors the checkbox listeners below. Confirm needs the terms box, and also
      // the CLI box when the form is a CLI application. Keep the two rules in step.
      viewBinding.confirmButton.setEnabled(
              form.isCli() ? (
                      this.getBinding().termsCheckBox.isChecked() &&
                              this.getBinding().cliCheckBox.isChecked()
              ): this.getBinding().termsCheckBox.isChecked());

      this.getBinding().termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
         getBinding().confirmButton.setEnabled(
                 dacForm.isCli() ? (
                         isChecked &&
                                 getBinding().cliCheckBox.isChecked()
                 ): isChecked);
      });

      this.getBinding().cliCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
         // This handler always requires both boxes, regardless of isCli.
         this.getBinding().confirmButton.setEnabled(isChecked && this.getBinding().termsCheckBox.isChecked());
      });

      getBinding().termsCheckBoxLabel.setOnClickListener((v) -> {
         // performClick toggles the box through its own listener, so tapping the label also
         // updates the confirm button.
         getBinding().termsCheckBox.performClick();
      });

      getBinding().cliCheckBoxLabel.setOnClickListener((v) -> {
         getBinding().cliCheckBox.performClick();
      });

   }

   @Override
   public void Z0(Bundle savedInstanceState) {
      super.Z0(savedInstanceState);
      this.n2(true);
      Bundle arguments = this.S();
      if (arguments != null) {
         this.dacForm = (DACForm)arguments.getParcelable("dacForm");
      }

      // Without a form, the current card is never looked up, and populateDetails leaves the screen
      // empty.
      if (this.dacForm == null) {
         return;
      }

      this.creditCard = (CreditCard)AccountSummary.getInstance(this.U()).getCurrentCard();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = ZenveFenDacConfirmationBinding.inflate(inflater, container, false);
      return this.getBinding().getRoot();
   }

   @Override
   public void g1() {
      super.g1();
      this.binding = null;
   }

   public final void populateDetails() {
      if (this.creditCard != null) {
         // This unformatted remark is kept only when the form has no instalment. Otherwise it is
         // replaced by the version with the APR filled in.
         String remarkStr = this.w0(R.string.zenvefen_dac_feeAndInterestRemarks);
         m.e(remarkStr, "getString(...)");

         ZenveFenDacConfirmationBinding viewBinding = this.getBinding();

         DACForm form = this.dacForm;
         m.c(form); // assert not null
         viewBinding.accountHolderNameValue.setText(form.getAccountHolderName());

         viewBinding = this.getBinding();
         form = this.dacForm;
         m.c(form); // assert not null
         viewBinding.accountNoValue.setText(com.valdenix.hcesdk.util.CommonUtils.formatWithDashes(form.getAccountNo()));

         viewBinding = this.getBinding();
         form = this.dacForm;
         m.c(form); // assert not null

         viewBinding.loanAmountValue.setText(com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrency(form.getAmount()));

         viewBinding = this.getBinding();
         StringBuilder tenorText = new StringBuilder();
         form = this.dacForm;
         m.c(form); // assert not null
         tenorText.append(form.getTenor());
         tenorText.append(this.p0().getString(R.string.common_months));
         viewBinding.tenorValue.setText(tenorText);
         form = this.dacForm;
         m.c(form); // assert not null
         Instalment instalment = form.getInstalment();
         if (instalment != null) {
            this.getBinding().instalmentAmountValue.setText(
                    com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrency(instalment.getInstalmentAmount()));

            this.getBinding().handlingFeeRateValue.setText(
                    com.valdenix.hcesdk.util.MoneyFormatsKt.formatPercent(instalment.getHandlingFeeRate()));

            this.getBinding().handlingFeeValue.setText(
                    com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrency(instalment.getHandlingFee()));

            this.getBinding().monthlyPrincipalValue.setText(
                    com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrency(instalment.getMonthlyPrincipalAmount()));

            String text = MoneyFormatsKt.formatPercent(instalment.getApr());
            // The APR text is the sole format argument for the remarks string.
            Object[] argArray = new Object[]{
                    text
            };
            this.getBinding().aprValue.setText(text);
            z stringCompanion = z.a;
            text = this.w0(R.string.zenvefen_dac_feeAndInterestRemarks);
            m.e(text, "getString(...)");
            remarkStr = String.format(
                    text,
                    Arrays.copyOf(
                            argArray,
                            argArray.length));
            m.e(remarkStr, "format(...)");

            if (instalment.getCliAmount() != null) {
               // The CLI amount is written only when it is present and above zero. Otherwise the
               // field keeps its layout value.
               if (instalment.getCliAmount().floatValue() > 0.0F) {
                  this.getBinding().cliAmountValue.setText(
                          com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrencyWithFlag(
                                  instalment.getCliAmount(), false));
               }
            }
         }

         form = this.dacForm;
         m.c(form); // assert not null

         if (form.isCli()) {
            // The CLI remark is appended on its own line, after the APR-formatted text.
            remarkStr = (remarkStr + "\n") +
                    (this.w0(R.string.zenvefen_dac_feeAndInterestRemarks_extra));
            // 0 is View.VISIBLE and 8 is View.GONE, so the CLI section and its label disappear
            // completely for non-CLI forms.
            this.getBinding().cliSection.setVisibility(0);
            this.getBinding().cliCheckBoxLabel.setVisibility(0);
         } else {
            this.getBinding().cliSection.setVisibility(8);
            this.getBinding().cliCheckBoxLabel.setVisibility(8);
         }

         this.getBinding().remarksText.setText(remarkStr);
      }
   }

   @Override
   public void u1() {
      // Runs on every u1, so returning to this screen logs the view and events again.
      this.host.logScreenView(ScreenView.VIEW_DIAL_A_CHECK_STEP_2);

      final Context context = U();
      String eventName = "zenvefen_application";

      Map<String, String> defaultParams =new HashMap<String, String>() {
         {
            put("type", "dac");
            put("step_name", "confirm");
            // Values go in as strings because the analytics map is String to String, e.g.
            // step_count "2".
            put("step_count", "2");
         }
      };

      AnalyticsTracker.logEventWithParams(context, eventName, "omc_zenvefen_application_view", defaultParams);
      this.trackEvent("omc_zenvefen_application_confirm_view");
      super.u1();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      m.f(view, "view");
      super.onViewCreated(view, savedInstanceState);

      this.host.setActionBarTitle(this, this.w0(R.string.mobilebanking_actionbar_zenveFen_dac));

      this.getBinding().termsAndConditionsButton.setOnClickListener((v) -> {
         this.host.logScreenView(ScreenView.VIEW_DIAL_A_CHECK_TERMS_AND_CONDITIONS);
         ((MobileBankingView) this.sharedData).showDialACheckTerms();
      });

      this.getBinding().confirmButton.setOnClickListener((v) -> {
         DACForm form = this.dacForm;
         m.c(form); // assert not null
         Instalment instal = form.getInstalment();
         if (instal != null) {
            DialACheckConfirmFragment self = this;
            String fpsTt = "omc_zenvefen_application_confirm_fps_prompt_click";
            String fpsStr = "omc_zenvefen_application_confirm_fps_prompt_view";
            self.trackEvent("omc_zenvefen_application_confirm_click");

            Context vc = v.getContext();
            CharSequence instalmentConfirmationText = instal.getLocaledResultMessage(vc);
            m.c(instalmentConfirmationText);

            // The confirmation prompt appears only when the localized message is non-empty. Only
            // the Yes button submits; No just records a cancel event.
            if (instalmentConfirmationText.length() > 0) {
               FragmentActivity activity = self.O();

               if (activity != null) {
                  self.trackEvent(fpsStr);
                  (new AlertDialog.Builder(activity, R.style.AlertDialogTheme)).i(instalmentConfirmationText).n(self.w0(R.string.common_yes), (dialog, which) -> {
                     self.trackEvent(fpsTt);
                     this.submitDialACheck();
                  }).k(self.w0(R.string.common_no), (dialog, which) -> {

                     self.trackEvent("omc_zenvefen_application_confirm_fps_prompt_cancel_click");
                  }).d(false).t();
               }

            }
         } else {
            // With no instalment there is no prompt, and the click submits straight away.
            this.submitDialACheck();
         }
      });

      // Listeners are wired before details are filled, so the button state reflects the restored
      // checkbox state on first display.
      this.setupListeners();
      this.populateDetails();
   }

   public static final DialACheckConfirmFragment newInstance(DACForm form) {
      return FACTORY.create(form);
   }

   /**
    * The marker argument is ignored, so null is all it ever receives.
    */
   public static final Companion FACTORY = new DialACheckConfirmFragment.Companion((com.valdenix.hcesdk.E8.g)null);

   public static final class Companion {
      public final DialACheckConfirmFragment create(DACForm dacForm) {
         m.f(dacForm, "dacForm");
         Bundle bundle = new Bundle();
         bundle.putParcelable("dacForm", dacForm);
         DialACheckConfirmFragment fragment = new DialACheckConfirmFragment();
         // The form travels in the arguments under "dacForm". The key must match the one read back
         // in Z0.
         fragment.l2(bundle);
         return fragment;
      }

      private Companion() {
      }

      public Companion(com.valdenix.hcesdk.E8.g marker) {
         this();
      }
   }

   /**
    * Every event carries service=dial_a_check. Product, loan_amount and tenor are added only when
    * the card, amount or tenor is present, so events may lack those keys.
    */
   private void trackEvent(String eventName) {
      Map<String,String> params = new HashMap<>();

      if (AccountSummary.getInstance(U()).getCurrentCard() != null) {
         params.put(
                 "product",
                 AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(U()).getCurrentCard()));
      }

      params.put("service", "dial_a_check");

      if (dacForm != null && dacForm.getAmount() != null) {
         params.put("loan_amount", String.valueOf(dacForm.getAmount()));
      }

      if (dacForm != null && dacForm.getTenor() != null) {
         params.put("tenor", String.valueOf(dacForm.getTenor()));
      }

      AnalyticsTracker.sendCdpEventWithParams(
              U(),
              "zenvefen_application",
              "cdp_us_ccadd",
              eventName,
              params);
   }

   /**
    * Assumes the card number, loan amount and tenor are non-null; toString on any of them throws
    * otherwise. CLI is sent as "Y" or "N". Instalment figures are included only when an instalment
    * exists.
    */
   private void submitDialACheck() {
      Map<String,String> params = new HashMap<>();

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
      // Both the success and error callbacks hide this loading indicator.
      this.host.showLoading();

      String url = NetworkManager.buildUrl("mobilebanking/submitDialACheck");
      NetworkManager nm = NetworkManager.getInstance(U());

      int connectionMethod = 1;

      Class<Instalment> responseRefernce = Instalment.class;

      nm.addToRequestQueue(new EncryptedJsonRequest(
              connectionMethod,
              params,
              url,
              responseRefernce,
              (response) -> {handleSubmitResponse(self, response);},
              (error) -> {handleSubmitError(self, error);}));

   }

   private static void handleSubmitError(DialACheckConfirmFragment self, VolleyError error) {
      NetworkManager.getInstance(self.U()).showNetworkFailure();
      self.host.hideLoading();
   }

   /**
    * Loading is hidden before the response is checked, so even a rejected response clears the
    * spinner. Navigation happens only when handleResponse accepts it. The otherAccount flag picks
    * which result screen opens.
    */
   private static void handleSubmitResponse(DialACheckConfirmFragment self, Instalment response) {
      self.host.hideLoading();
      boolean isResponseOk = NetworkManager.getInstance(self.U()).handleResponse(response, true);
      if(isResponseOk) {
         boolean isOtherAccount = response.getOtherAccount();

         // String.valueOf of a null amount or tenor yields the text "null", not an empty string,
         // so the result screen would receive "null" if dacForm were gone.
         if (isOtherAccount) {
            ((MobileBankingView)self.sharedData).showOtherAccountResult(
                    response.getRefNo(),
                    String.valueOf(self.dacForm != null ? self.dacForm.getAmount() : null),
                    String.valueOf(self.dacForm != null ? self.dacForm.getTenor(): null));
         } else {
            ((MobileBankingView)self.sharedData).showSubmissionResult(
                    response.getRefNo(),
                    String.valueOf(self.dacForm != null ? self.dacForm.getAmount() : null),
                    String.valueOf(self.dacForm != null ? self.dacForm.getTenor(): null));
         }
      }
   }

}
