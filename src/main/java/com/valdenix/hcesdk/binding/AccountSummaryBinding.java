/*
 * Resolves the account summary screen's child views from an already inflated LinearLayout root and
 * keeps them in final public fields for callers to read. The static bind method looks up each id
 * in turn beneath the root and casts each result to its expected widget type. Only when every
 * lookup has succeeded does it pass them all to the private constructor. If any lookup returns
 * null, control leaves the labelled block and bind throws a NullPointerException naming the first
 * id that was absent, so a returned binding never holds a null view.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance reflects the views found at the moment bind ran, because every field is final.
 * Views swapped into the hierarchy later are not seen by an existing instance, so call bind again
 * on the new root.
 */
public final class AccountSummaryBinding {
  /**
   * This is the view handed to bind, cast to LinearLayout there. bind therefore throws
   * ClassCastException if the layout's top element is another type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.btn_card_activate. It is looked up before any other view, so if it is absent the
   * error names it even when later views are also missing.
   */
  @NonNull
  public final Button btnCardActivate;

  @NonNull
  public final Button btnViewCardBt;

  @NonNull
  public final Button btnViewVirtualCardInfo;

  /**
   * Field names do not always match the layout ids. This one is bound to
   * R.id.button_account_summary_cli, and the overseas and si buttons are bound to their
   * button_account_summary_ ids. When renaming in the layout, search by id rather than by field
   * name.
   */
  @NonNull
  public final Button btnAccountSummaryCli;

  @NonNull
  public final Button btnAccountSummaryOverseas;

  @NonNull
  public final Button btnAccountSummarySi;

  /**
   * Typed as ImageButton, unlike the Button fields above, so the view at
   * R.id.button_account_summary_upi must be an ImageButton or a subclass, or the cast in bind
   * fails.
   */
  @NonNull
  public final ImageButton buttonAccountSummaryUpi;

  /**
   * Bound to R.id.cl_card_not_activate but cast to LinearLayout, while the two following cl_ ids
   * are cast to ConstraintLayout. The element type in the layout must match each cast, not the id
   * prefix.
   */
  @NonNull
  public final LinearLayout layoutCardNotActivate;

  @NonNull
  public final ConstraintLayout layoutCardViewCardBt;

  @NonNull
  public final ConstraintLayout layoutCardViewVirtualCardInfo;

  /**
   * Bound to R.id.ib_search and cast to ImageButton.
   */
  @NonNull
  public final ImageButton ibSearch;

  /**
   * Bound to R.id.iv_info; only ImageView or a subclass passes the cast.
   */
  @NonNull
  public final ImageView imageInfo;

  /**
   * The overseas and upi containers are LinearLayouts bound to R.id.layout_overseas and
   * R.id.layout_upi. Their status texts and buttons are separate fields, found independently
   * beneath the root.
   */
  @NonNull
  public final LinearLayout layoutOverseas;

  @NonNull
  public final LinearLayout layoutUpi;

  /**
   * Value views and their captions are separate TextViews. The credit limit, current balance and
   * due date values come from textView_account_summary_* ids.
   */
  @NonNull
  public final TextView textAccountSummaryCreditLimit;

  @NonNull
  public final TextView textAccountSummaryCurrentBalance;

  @NonNull
  public final TextView textAccountSummaryDueDate;

  /**
   * Caption views come from textView_account_summary_label_* ids. The credit caption is bound to
   * label_creditLine, while its value field is named for the credit limit.
   */
  @NonNull
  public final TextView labelAccountSummaryCreditLine;

  @NonNull
  public final TextView labelAccountSummaryCurrentBalance;

  @NonNull
  public final TextView labelAccountSummaryDueDate;

  @NonNull
  public final TextView labelAccountSummaryMinPay;

  @NonNull
  public final TextView textAccountSummaryMinPay;

  @NonNull
  public final TextView textAccountSummaryOverlimit;

  @NonNull
  public final TextView textAccountSummaryOverseasStatus;

  @NonNull
  public final TextView textAccountSummaryUpiStatus;

  @NonNull
  public final TextView textInstantCliPromotion;

  /**
   * Material TabLayout bound to R.id.transactionTab. bind only resolves it; no tabs or listeners
   * are set up in this class.
   */
  @NonNull
  public final TabLayout transactionTab;

  /**
   * Bound to R.id.tv_accountSummary_label_card_bt_subtitle, and the title field below is bound to
   * the matching _title id.
   */
  @NonNull
  public final TextView textCardBtSubtitle;

  @NonNull
  public final TextView textCardBtTitle;

  @NonNull
  public final TextView textAvailableCreditLimit;

  @NonNull
  public final TextView textInstantSiPromotion;

  /**
   * Private, so bind is the only way to create an instance. It stores each argument as given
   * without checks, relying on bind to have rejected nulls first. The argument order must match
   * the call in bind. Because many parameters share the type TextView, a swap there would still
   * compile and attach views to the wrong fields.
   */
  private AccountSummaryBinding(@NonNull LinearLayout rootView, @NonNull Button btnCardActivate,
      @NonNull Button btnViewCardBt, @NonNull Button btnViewVirtualCardInfo,
      @NonNull Button btnAccountSummaryCli, @NonNull Button btnAccountSummaryOverseas,
      @NonNull Button btnAccountSummarySi, @NonNull ImageButton buttonAccountSummaryUpi,
      @NonNull LinearLayout layoutCardNotActivate,
      @NonNull ConstraintLayout layoutCardViewCardBt,
      @NonNull ConstraintLayout layoutCardViewVirtualCardInfo, @NonNull ImageButton ibSearch,
      @NonNull ImageView imageInfo, @NonNull LinearLayout layoutOverseas,
      @NonNull LinearLayout layoutUpi, @NonNull TextView textAccountSummaryCreditLimit,
      @NonNull TextView textAccountSummaryCurrentBalance,
      @NonNull TextView textAccountSummaryDueDate,
      @NonNull TextView labelAccountSummaryCreditLine,
      @NonNull TextView labelAccountSummaryCurrentBalance,
      @NonNull TextView labelAccountSummaryDueDate,
      @NonNull TextView labelAccountSummaryMinPay, @NonNull TextView textAccountSummaryMinPay,
      @NonNull TextView textAccountSummaryOverlimit,
      @NonNull TextView textAccountSummaryOverseasStatus,
      @NonNull TextView textAccountSummaryUpiStatus, @NonNull TextView textInstantCliPromotion,
      @NonNull TabLayout transactionTab, @NonNull TextView textCardBtSubtitle,
      @NonNull TextView textCardBtTitle, @NonNull TextView textAvailableCreditLimit,
      @NonNull TextView textInstantSiPromotion) {
    this.rootView = rootView;
    this.btnCardActivate = btnCardActivate;
    this.btnViewCardBt = btnViewCardBt;
    this.btnViewVirtualCardInfo = btnViewVirtualCardInfo;
    this.btnAccountSummaryCli = btnAccountSummaryCli;
    this.btnAccountSummaryOverseas = btnAccountSummaryOverseas;
    this.btnAccountSummarySi = btnAccountSummarySi;
    this.buttonAccountSummaryUpi = buttonAccountSummaryUpi;
    this.layoutCardNotActivate = layoutCardNotActivate;
    this.layoutCardViewCardBt = layoutCardViewCardBt;
    this.layoutCardViewVirtualCardInfo = layoutCardViewVirtualCardInfo;
    this.ibSearch = ibSearch;
    this.imageInfo = imageInfo;
    this.layoutOverseas = layoutOverseas;
    this.layoutUpi = layoutUpi;
    this.textAccountSummaryCreditLimit = textAccountSummaryCreditLimit;
    this.textAccountSummaryCurrentBalance = textAccountSummaryCurrentBalance;
    this.textAccountSummaryDueDate = textAccountSummaryDueDate;
    this.labelAccountSummaryCreditLine = labelAccountSummaryCreditLine;
    this.labelAccountSummaryCurrentBalance = labelAccountSummaryCurrentBalance;
    this.labelAccountSummaryDueDate = labelAccountSummaryDueDate;
    this.labelAccountSummaryMinPay = labelAccountSummaryMinPay;
    this.textAccountSummaryMinPay = textAccountSummaryMinPay;
    this.textAccountSummaryOverlimit = textAccountSummaryOverlimit;
    this.textAccountSummaryOverseasStatus = textAccountSummaryOverseasStatus;
    this.textAccountSummaryUpiStatus = textAccountSummaryUpiStatus;
    this.textInstantCliPromotion = textInstantCliPromotion;
    this.transactionTab = transactionTab;
    this.textCardBtSubtitle = textCardBtSubtitle;
    this.textCardBtTitle = textCardBtTitle;
    this.textAvailableCreditLimit = textAvailableCreditLimit;
    this.textInstantSiPromotion = textInstantSiPromotion;
  }

  /**
   * Takes the root of an already inflated account summary layout. The order of the lookups decides
   * which id is reported when several views are missing. Each find is followed at once by its null
   * check, so id still holds the failed id when control breaks out.
   */
  @NonNull
  public static AccountSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A break from this block skips the return below and falls through to the throw. That is how
    // one shared error path serves every lookup.
    missingId: {
      id = R.id.btn_card_activate;
      // findChildViewById searches beneath rootView by id. If a view with this id exists but is of
      // another type, the cast throws ClassCastException rather than the NullPointerException
      // below.
      Button btnCardActivate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCardActivate == null) {
        break missingId;
      }

      id = R.id.btn_view_card_bt;
      Button btnViewCardBt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnViewCardBt == null) {
        break missingId;
      }

      id = R.id.btn_view_virtual_card_info;
      Button btnViewVirtualCardInfo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnViewVirtualCardInfo == null) {
        break missingId;
      }

      id = R.id.button_account_summary_cli;
      Button btnAccountSummaryCli = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSummaryCli == null) {
        break missingId;
      }

      id = R.id.button_account_summary_overseas;
      Button btnAccountSummaryOverseas = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSummaryOverseas == null) {
        break missingId;
      }

      id = R.id.button_account_summary_si;
      Button btnAccountSummarySi = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSummarySi == null) {
        break missingId;
      }

      id = R.id.button_account_summary_upi;
      // The only lookup in the button group cast to ImageButton, matching the field's type.
      ImageButton buttonAccountSummaryUpi = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAccountSummaryUpi == null) {
        break missingId;
      }

      id = R.id.cl_card_not_activate;
      LinearLayout layoutCardNotActivate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCardNotActivate == null) {
        break missingId;
      }

      id = R.id.cl_view_card_bt;
      ConstraintLayout layoutCardViewCardBt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCardViewCardBt == null) {
        break missingId;
      }

      id = R.id.cl_view_virtual_card_info;
      ConstraintLayout layoutCardViewVirtualCardInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCardViewVirtualCardInfo == null) {
        break missingId;
      }

      id = R.id.ib_search;
      ImageButton ibSearch = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView imageInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.layout_overseas;
      LinearLayout layoutOverseas = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOverseas == null) {
        break missingId;
      }

      id = R.id.layout_upi;
      LinearLayout layoutUpi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUpi == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_creditLimit;
      TextView textAccountSummaryCreditLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAccountSummaryCreditLimit == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_currentBalance;
      TextView textAccountSummaryCurrentBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAccountSummaryCurrentBalance == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_dueDate;
      TextView textAccountSummaryDueDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAccountSummaryDueDate == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_label_creditLine;
      TextView labelAccountSummaryCreditLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAccountSummaryCreditLine == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_label_currentBalance;
      TextView labelAccountSummaryCurrentBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAccountSummaryCurrentBalance == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_label_dueDate;
      TextView labelAccountSummaryDueDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAccountSummaryDueDate == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_label_minPay;
      TextView labelAccountSummaryMinPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAccountSummaryMinPay == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_minPay;
      TextView textAccountSummaryMinPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAccountSummaryMinPay == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_overlimit;
      TextView textAccountSummaryOverlimit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAccountSummaryOverlimit == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_overseasStatus;
      TextView textAccountSummaryOverseasStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAccountSummaryOverseasStatus == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_upi_status;
      TextView textAccountSummaryUpiStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAccountSummaryUpiStatus == null) {
        break missingId;
      }

      id = R.id.textView_instant_cli_promotion;
      TextView textInstantCliPromotion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textInstantCliPromotion == null) {
        break missingId;
      }

      id = R.id.transactionTab;
      TabLayout transactionTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (transactionTab == null) {
        break missingId;
      }

      id = R.id.tv_accountSummary_label_card_bt_subtitle;
      TextView textCardBtSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCardBtSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_accountSummary_label_card_bt_title;
      TextView textCardBtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCardBtTitle == null) {
        break missingId;
      }

      id = R.id.tv_available_credit_limit;
      TextView textAvailableCreditLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAvailableCreditLimit == null) {
        break missingId;
      }

      id = R.id.tv_instant_si_promotion;
      TextView textInstantSiPromotion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textInstantSiPromotion == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView happens here,
      // after all child lookups, so a root that is not a LinearLayout surfaces as
      // ClassCastException only once every child has been found.
      return new AccountSummaryBinding((LinearLayout) rootView, btnCardActivate, btnViewCardBt,
          btnViewVirtualCardInfo, btnAccountSummaryCli, btnAccountSummaryOverseas,
          btnAccountSummarySi, buttonAccountSummaryUpi, layoutCardNotActivate,
          layoutCardViewCardBt, layoutCardViewVirtualCardInfo, ibSearch, imageInfo,
          layoutOverseas, layoutUpi, textAccountSummaryCreditLimit,
          textAccountSummaryCurrentBalance, textAccountSummaryDueDate,
          labelAccountSummaryCreditLine, labelAccountSummaryCurrentBalance,
          labelAccountSummaryDueDate, labelAccountSummaryMinPay, textAccountSummaryMinPay,
          textAccountSummaryOverlimit, textAccountSummaryOverseasStatus,
          textAccountSummaryUpiStatus, textInstantCliPromotion, transactionTab,
          textCardBtSubtitle, textCardBtTitle, textAvailableCreditLimit, textInstantSiPromotion);
    }
    // id still holds the value of the lookup that failed. For example, if btn_card_activate is
    // present but btn_view_card_bt is not, id equals R.id.btn_view_card_bt and getResourceName
    // yields a name of the form package:id/btn_view_card_bt.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by that resource name, which
    // lets the absent view be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
