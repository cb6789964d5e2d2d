/*
 * Shows the outcome of a statement option change after a flow step finishes. Companion.newInstance
 * packs the reference number, success flag, optional custom message and selected option into the
 * arguments, and onCreate reads them back into fields. onViewCreated logs an analytics event, then
 * fills the message and reference number into the inflated binding. The done button ends the flow,
 * and the close action finishes the host activity.
 */
package com.caltania.projectPCL.creditcard.statement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;

import app.base.BaseFragment;
import app.ui.binding.StatementOptionDoneBinding;
import com.valdenix.hcesdk.statement.StatementListener;
import app.analytics.AnalyticsTracker;

import com.caltania.projectPCL.R;

import kotlin.TuplesKt;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StatementThankYouFragment extends BaseFragment<StatementListener> {

   public static final Companion Companion = new Companion(null);
   /**
    * Non-null only from onCreateView until onDestroyView; requireBinding throws outside that
    * window.
    */
   private StatementOptionDoneBinding binding;
   private boolean success;
   public String refNo;
   private String customMsg = "";
   private String selectedOption = "";

   /**
    * Throws if refNo was never assigned, but onCreate assigns it on every path, so calls after
    * onCreate return a value.
    */
   public final String getRefNo() {
      String refNo = this.refNo;
      if (refNo != null) {
         return refNo;
      }
      Intrinsics.throwUninitializedPropertyAccessException("refNo");
      return null;
   }

   public final void setRefNo(String refNo) {
      Intrinsics.checkNotNullParameter(refNo, "<set-?>");
      this.refNo = refNo;
   }

   @Override
   public Boolean getShowFooter() {
      return true;
   }

   @Override
   public boolean isVisibleOnScreen() {
      return false;
   }

   private final StatementOptionDoneBinding requireBinding() {
      StatementOptionDoneBinding binding = this.binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Missing arguments or keys fall back to an empty string, so later reads never see null;
      // success likewise falls back to false.
      String value = getArguments() != null ? getArguments().getString("refNo") : null;
      if (value == null) {
         value = "";
      }

      this.setRefNo(value);
      this.success = getArguments() != null ? getArguments().getBoolean("success") : false;

      value = getArguments() != null ? getArguments().getString("customMsg") : null;
      if (value == null) {
         value = "";
      }

      this.customMsg = value;

      value = getArguments() != null ? getArguments().getString("selectedOption") : null;
      if (value == null) {
         value = "";
      }

      this.selectedOption = value;
   }

   @Override
   public void onCloseClicked() {
      super.onCloseClicked();
      // getActivity is null once the fragment is detached, so finishing is skipped rather than
      // failing.
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.finish();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = StatementOptionDoneBinding.inflate(inflater, container, false);
      return this.requireBinding().getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);

      // Runs each time the view is created, so a recreated view logs the event again with the same
      // selected option.
      Map<String, String> eventParams = new HashMap<String, String>();
      eventParams.put("cc_stmt_opt", selectedOption);
      AnalyticsTracker.logActivityEventWithParams(this.getActivity(), "change_cc_stmt_opt", "cdp_omc_cc_stmt_opt_change", "omc_cc_stmt_opt_change_thankyou_view", eventParams);

      // A non-empty customMsg overrides both defaults. For example, with customMsg empty and
      // success false, the text becomes common_sorry; with customMsg "Done", it stays "Done"
      // whatever success is.
      this.requireBinding().statementOptionEmailResultMsg.setText(this.customMsg.length() > 0 ? this.customMsg : (this.success ? (CharSequence) this.getString(R.string.statement_option_result_msg) : (CharSequence) this.getString(R.string.common_sorry)));
      this.requireBinding().statementOptionRefNo.setText((CharSequence) this.getRefNo());

      // Passing the fragment in lets the static handler reach its inherited extraData.
      this.requireBinding().statementOptionDoneBtn.setOnClickListener(clickedView -> onDoneClick(this, clickedView));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping the reference lets the destroyed view hierarchy be released; requireBinding
      // throws until the next onCreateView.
      this.binding = null;
   }

   private static final void onDoneClick(StatementThankYouFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.extraData.closeFlow();
   }

   public static final class Companion {
      /**
       * Each string parameter is checked for null before use, and the keys written here must match
       * those read in onCreate, or the fields silently fall back to their defaults.
       */
      public final StatementThankYouFragment newInstance(String refNo, boolean success, String customMsg, String selectedOption) {
         Intrinsics.checkNotNullParameter(refNo, "refNo");
         Intrinsics.checkNotNullParameter(customMsg, "customMsg");
         Intrinsics.checkNotNullParameter(selectedOption, "selectedOption");
         StatementThankYouFragment fragment = new StatementThankYouFragment();
         fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("refNo", refNo), TuplesKt.to("success", success), TuplesKt.to("customMsg", customMsg), TuplesKt.to("selectedOption", selectedOption)));
         return fragment;
      }

      private Companion() {
      }

      /**
       * Only delegates to the private constructor; the static Companion field calls it with null.
       */
      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
