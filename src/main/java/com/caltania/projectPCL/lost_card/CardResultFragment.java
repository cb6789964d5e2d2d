/*
 * Shows the outcome screen after a block, report-lost or unblock request on cards, and logs
 * matching analytics. Companion.newInstance packs the reference number, result code, action (key
 * "method"), failed-card string and full-card string into arguments, and onCreate copies them into
 * fields. onViewCreated asks the host to set a title for the action, sends marketing and result
 * events, and fills the icon and two header texts by result code: "R0000" is success, "R0004" is
 * partial failure, and anything else is full failure. onResume logs a screen event for the action,
 * and the done button calls sharedData.finishWithRefresh.
 */
package com.caltania.projectPCL.lost_card;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.ui.binding.LostCardDoneBinding;
import com.valdenix.hcesdk.lostcard.LostCardView;

import java.util.Arrays;
import java.util.HashMap;

public final class CardResultFragment extends com.valdenix.hcesdk.base.BaseFragment<LostCardView> {
   /**
    * The only Companion instance, reached statically; the DefaultConstructorMarker argument is
    * passed as null just to reach the private constructor.
    */
   public static final CardResultFragment.Companion Companion = new CardResultFragment.Companion(null);
   private LostCardDoneBinding _binding;
   // "B" = block card, "L" = report lost card, "U" = unblock card
   private String action;
   /**
    * These four strings start empty, and onCreate turns a missing argument into an empty string,
    * so they hold text after creation; action differs in that it stays null when the fragment has
    * no arguments at all.
    */
   private String fullCardsString = "";
   private String refNo = "";
   private String resultCode = "";
   private String failedCardsString = "";

   /**
    * Throws through checkNotNull when called while _binding is null, so this is usable only while
    * the view exists.
    */
   private final LostCardDoneBinding getBinding() {
      LostCardDoneBinding binding = this._binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
      return binding;
   }

   /**
    * Handler for the done button; the view argument is unused, and the finishing work is delegated
    * to sharedData from the base class.
    */
   private static final void onDoneClick(CardResultFragment fragment, View view) {
      fragment.sharedData.finishWithRefresh();
   }

   /**
    * Returns false here and in both back hooks below, so this screen reports no reload and reports
    * back navigation as not allowed, leaving the done button as its exit in this code.
    */
   @Override
   public Boolean reloadData() {
      return false;
   }

   @Override
   public boolean isBackAllowed() {
      return false;
   }

   @Override
   public boolean isBackAllowedByDefault() {
      return false;
   }

   /**
    * Logs exactly one event under category block_or_report_card, a thank-you view on success or a
    * fail view otherwise, named by the action. Any action other than B, L or U, including the
    * empty string stored when "method" is missing, logs nothing.
    */
   public final void trackResult(boolean success) {
      if (success) {
         if (this.action != null) {
            String action = this.action;

            // Switches on hashCode, then checks equals: a one-letter string hashes to its char
            // code, so B, L and U land on 66, 76 and 85, and equals rejects other strings that
            // share those hashes. The same pattern recurs in the methods below.
            switch (action.hashCode()) {
               case 66:
                  if (action.equals("B")) {
                     com.valdenix.hcesdk.analytics.AnalyticsTracker.logEvent(this.getActivity(), "block_or_report_card", "block_card_thankyou_view");
                     break;
                  }
                  break;
               case 76:
                  if (action.equals("L")) {
                     com.valdenix.hcesdk.analytics.AnalyticsTracker.logEvent(this.getActivity(), "block_or_report_card", "report_lost_card_thankyou_view");
                  }
                  break;
               case 85:
                  if (action.equals("U")) {
                     com.valdenix.hcesdk.analytics.AnalyticsTracker.logEvent(this.getActivity(), "block_or_report_card", "unblock_card_thankyou_view");
                  }
            }
         }
      } else if (this.action != null) {
         String action = this.action;

         switch (action.hashCode()) {
            case 66:
               if (action.equals("B")) {
                  com.valdenix.hcesdk.analytics.AnalyticsTracker.logEvent(this.getActivity(), "block_or_report_card", "block_card_fail_view");
               }
               break;
            case 76:
               if (action.equals("L")) {
                  com.valdenix.hcesdk.analytics.AnalyticsTracker.logEvent(this.getActivity(), "block_or_report_card", "report_lost_card_fail_view");
               }
               break;
            case 85:
               if (action.equals("U")) {
                  com.valdenix.hcesdk.analytics.AnalyticsTracker.logEvent(this.getActivity(), "block_or_report_card", "unblock_card_fail_view");
               }
         }
      }
   }

   /**
    * Sets the full-failure texts for both headers; it is used when the code is neither R0000 nor
    * R0004. An unknown action leaves the layout's own texts in place.
    */
   public final void showFailureMessage() {
      if (this.action != null) {
         String action = this.action;

         switch (action.hashCode()) {
            case 66:
               if (action.equals("B")) {
                  this.getBinding().headerText1.setText(this.getString(R.string.card_lost_fail_block_all1));
                  this.getBinding().headerText2.setText(this.getString(R.string.card_lost_fail_block_all2));
               }
               break;
            case 76:
               if (action.equals("L")) {
                  this.getBinding().headerText1.setText(this.getString(R.string.card_lost_fail_report_all1));
                  this.getBinding().headerText2.setText(this.getString(R.string.card_lost_fail_report_all2));
               }
               break;
            case 85:
               if (action.equals("U")) {
                  this.getBinding().headerText1.setText(this.getString(R.string.card_lost_fail_unblock_all1));
                  this.getBinding().headerText2.setText(this.getString(R.string.card_lost_fail_unblock_all2));
               }
         }
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Reads the keys written by Companion.newInstance; the action comes from key "method".
      // Without arguments all fields keep their initial values, and action stays null, so every
      // action switch is skipped.
      BaseBundle arguments = this.getArguments();
      if (arguments != null) {
         String refNoArg = arguments.getString("refNo");
         this.refNo = refNoArg != null ? refNoArg : "";
         String value = arguments.getString("resultCode");
         this.resultCode = value != null ? value : "";
         value = arguments.getString("method");
         this.action = value != null ? value : "";
         value = arguments.getString("failedCardsString");
         this.failedCardsString = value != null ? value : "";
         value = arguments.getString("fullCardsString");
         this.fullCardsString = value != null ? value : "";
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // _binding exists only from onCreateView until onDestroyView sets it back to null, so
      // getBinding belongs only between those two calls.
      this._binding = LostCardDoneBinding.inflate(inflater, container, false);
      return this.getBinding().getRoot();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._binding = null;
   }

   /**
    * Runs on each resume, so coming back to this screen logs the thank-you screen event again. The
    * screen name depends only on the action, not on the result code.
    */
   @Override
   public void onResume() {
      super.onResume();
      if (this.action != null) {
         String action = this.action;

         switch (action.hashCode()) {
            case 66:
               if (action.equals("B")) {
                  HashMap params = new HashMap();
                  params.put("product", this.fullCardsString);
                  params.put("result_code", this.resultCode);
                  com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(this.getActivity(), "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_block_credit_card_thankyou_view");
               }
               break;
            case 76:
               if (action.equals("L")) {
                  HashMap params = new HashMap();
                  params.put("product", this.fullCardsString);
                  params.put("result_code", this.resultCode);
                  com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(this.getActivity(), "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_report_lost_card_thankyou_view");
               }
               break;
            case 85:
               if (action.equals("U")) {
                  HashMap params = new HashMap();
                  params.put("product", this.fullCardsString);
                  params.put("result_code", this.resultCode);
                  com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(this.getActivity(), "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_unblock_credit_card_thankyou_view");
               }
         }
      }
   }

   /**
    * Sets the title and analytics first, then the result texts. The reference number and the done
    * listener at the end are set even when getActivity returns null and the middle part is
    * skipped.
    */
   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      if (this.action != null) {
         String action = this.action;
         switch (action.hashCode()) {
            case 66:
               if (action.equals("B")) {
                  // The host receives this fragment and a title string per action; an unknown
                  // action sends no title.
                  this.host.onFragmentResult(this, this.getString(R.string.card_lost_title_block));
               }
               break;
            case 76:
               if (action.equals("L")) {
                  this.host.onFragmentResult(this, this.getString(R.string.card_lost_title_report));
               }
               break;
            case 85:
               if (action.equals("U")) {
                  this.host.onFragmentResult(this, this.getString(R.string.card_lost_title_unblock));
               }
         }
      }

      Context context = this.getActivity();
      if (context != null) {
         // The same product and result_code map goes with the marketing event, which is keyed by
         // refNo.
         HashMap params = new HashMap();
         params.put("product", this.fullCardsString);
         params.put("result_code", this.resultCode);
         // The code is "DL_RLC" when Intrinsics.areEqual(action, "L") holds and "DL_BKC" otherwise,
         // so unblock has no code of its own.
         com.valdenix.hcesdk.analytics.AnalyticsTracker.sendMarketingData(this.getActivity(), this.refNo, kotlin.jvm.internal.Intrinsics.areEqual(this.action, "L") ? "DL_RLC" : "DL_BKC", "SUBMIT", params);
         // Only R0000 counts as success for analytics, so an R0004 partial result is logged as a
         // fail view.
         this.trackResult(kotlin.jvm.internal.Intrinsics.areEqual(this.resultCode, "R0000"));
         String resultCode = this.resultCode;
         if (kotlin.jvm.internal.Intrinsics.areEqual(resultCode, "R0000")) {
            this.getBinding().resultIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_tick_ekyc));
            String action = this.action;
            if (action != null) {
               switch (action.hashCode()) {
                  case 66:
                     if (action.equals("B")) {
                        this.getBinding().headerText1.setText(this.getString(R.string.card_lost_done_block1));
                        this.getBinding().headerText2.setText(this.getString(R.string.card_lost_done_block2));
                     }
                     break;
                  case 76:
                     if (action.equals("L")) {
                        this.getBinding().headerText1.setText(this.getString(R.string.card_lost_done_report1));
                        this.getBinding().headerText2.setText(this.getString(R.string.card_lost_done_report2));
                     }
                     break;
                  case 85:
                     if (action.equals("U")) {
                        // For unblock only headerText2 is set; headerText1 keeps whatever text the
                        // layout defines.
                        this.getBinding().headerText2.setText(this.getString(R.string.card_lost_done_unblock));
                     }
               }
            }
         } else {
            if (kotlin.jvm.internal.Intrinsics.areEqual(resultCode, "R0004")) {
               // Only part of the cards could be processed
               this.getBinding().resultIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_cross_ekyc));
               String action = this.action;
               if (action != null) {
                  TextView messageView;
                  String message;
                  switch (action.hashCode()) {
                     case 66:
                        if (action.equals("B")) {
                           messageView = this.getBinding().headerText1;
                           message = this.getString(R.string.card_lost_fail_block_part_of1);
                           // The part-of string is a format pattern, and failedCardsString fills
                           // its placeholder; for example, with failedCardsString "1234" the first
                           // header shows the pattern text with 1234 in place of the placeholder.
                           message = String.format(message, this.failedCardsString);
                           messageView.setText(message);
                           this.getBinding().headerText2.setText(this.getString(R.string.card_lost_fail_block_part_of2));
                        }
                        break;
                     case 76:
                        if (action.equals("L")) {
                           messageView = this.getBinding().headerText1;
                           message = this.getString(R.string.card_lost_fail_report_part_of1);
                           message = String.format(message, this.failedCardsString);
                           messageView.setText(message);
                           this.getBinding().headerText2.setText(this.getString(R.string.card_lost_fail_report_part_of2));
                        }
                        break;
                     case 85:
                        if (action.equals("U")) {
                           messageView = this.getBinding().headerText1;
                           message = this.getString(R.string.card_lost_fail_unblock_part_of1);
                           message = String.format(message, this.failedCardsString);
                           messageView.setText(message);
                           this.getBinding().headerText2.setText(this.getString(R.string.card_lost_fail_unblock_part_of2));
                        }
                  }
               }
            } else {
               // Any other code, including the empty string from a missing argument, gets the
               // cross icon and the full-failure texts.
               this.getBinding().resultIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_cross_ekyc));
               this.showFailureMessage();
            }
         }
      }

      // Shown for every result; an empty refNo leaves the field blank.
      this.getBinding().refNoText.setText(this.refNo);
      this.getBinding().doneButton.setOnClickListener(v -> onDoneClick(this, v));
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * The parameter order differs from the key order: method is the fourth argument and becomes
       * the action. For example, newInstance("A1", "R0004", "1234", "L", "1234,5678") builds a
       * report-lost screen for a partial failure that names 1234.
       */
      public final CardResultFragment newInstance(String refNo, String resultCode, String failedCardsString, String method, String fullCardsString) {
         Bundle bundle = new Bundle();
         bundle.putString("refNo", refNo);
         bundle.putString("resultCode", resultCode);
         bundle.putString("method", method);
         bundle.putString("failedCardsString", failedCardsString);
         bundle.putString("fullCardsString", fullCardsString);
         CardResultFragment fragment = new CardResultFragment();
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
