/*
 * Holds typed references to the views of an account summary layout whose root is a LinearLayout,
 * so callers read fields instead of searching the tree themselves. The static bind method is the
 * only way to get an instance. It looks up 31 child IDs under a given root, in a fixed order. If
 * any one is absent, it throws a NullPointerException naming the first such ID; otherwise it
 * passes all the views to the private constructor. Callers therefore need a view tree that is
 * already inflated, and the class keeps no state beyond the final view references set once at
 * construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;

/**
 * The class is final and its constructor is private, so an instance exists only as the result of
 * bind and always has every field filled.
 */
@SuppressWarnings("ALL")
public final class AccountSummaryBinding {
  /**
   * The layout root as passed to bind, narrowed to LinearLayout. The narrowing cast in bind throws
   * ClassCastException if the root is of any other type, and that cast runs only after all child
   * lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor from a successful lookup,
   * so it is non-null for the lifetime of the binding.
   */
  @NonNull
  public final Button btnCardActivate;

  @NonNull
  public final Button btnViewCardBt;

  @NonNull
  public final Button btnViewVirtualCardInfo;

  @NonNull
  public final Button btnAccountSummaryCli;

  @NonNull
  public final Button btnAccountSummaryOverseas;

  @NonNull
  public final Button btnAccountSummarySi;

  /**
   * This one is typed ImageButton, while the other button_account_summary views are Button.
   * ImageButton extends ImageView rather than TextView, so it offers no setText.
   */
  @NonNull
  public final ImageButton btnAccountSummaryUpi;

  /**
   * Declared as LinearLayout, while the two other cl-prefixed fields are ConstraintLayout. The
   * declared type decides the cast applied to the looked-up view in bind.
   */
  @NonNull
  public final LinearLayout clCardNotActivate;

  @NonNull
  public final ConstraintLayout clViewCardBt;

  @NonNull
  public final ConstraintLayout clViewVirtualCardInfo;

  @NonNull
  public final ImageButton ibSearch;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout layoutOverseas;

  @NonNull
  public final LinearLayout layoutUpi;

  /**
   * Field names do not mirror the layout IDs here: this field is bound from
   * textView_account_summary_creditLimit, so check bind for the ID behind each field.
   */
  @NonNull
  public final TextView tvCreditLimit;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvLabelCreditLine;

  @NonNull
  public final TextView tvLabelCurrentBalance;

  @NonNull
  public final TextView tvLabelDueDate;

  @NonNull
  public final TextView tvLabelMinPay;

  @NonNull
  public final TextView tvMinPay;

  @NonNull
  public final TextView tvOverlimit;

  @NonNull
  public final TextView tvOverseasStatus;

  @NonNull
  public final TextView tvUpiStatus;

  @NonNull
  public final TextView tvInstantCliPromotion;

  /**
   * A Material TabLayout bound from the ID transactionTab; the binding only finds it and adds no
   * tabs or listeners.
   */
  @NonNull
  public final TabLayout transactionTab;

  @NonNull
  public final TextView tvCardBtSubtitle;

  @NonNull
  public final TextView tvCardBtTitle;

  @NonNull
  public final TextView tvAvailableCreditLimit;

  @NonNull
  public final TextView tvInstantSiPromotion;

  /**
   * Only bind calls this constructor. Many neighbouring parameters share a type, for example
   * twelve TextViews in a row from tvCreditLimit to tvInstantCliPromotion. Swapping two arguments
   * at the call site therefore still compiles and silently wires a field to the wrong view, so the
   * argument order in bind must match this list.
   */
  private AccountSummaryBinding(@NonNull LinearLayout rootView, @NonNull Button btnCardActivate,
      @NonNull Button btnViewCardBt, @NonNull Button btnViewVirtualCardInfo,
      @NonNull Button btnAccountSummaryCli, @NonNull Button btnAccountSummaryOverseas,
      @NonNull Button btnAccountSummarySi, @NonNull ImageButton btnAccountSummaryUpi,
      @NonNull LinearLayout clCardNotActivate, @NonNull ConstraintLayout clViewCardBt,
      @NonNull ConstraintLayout clViewVirtualCardInfo, @NonNull ImageButton ibSearch,
      @NonNull ImageView ivInfo, @NonNull LinearLayout layoutOverseas,
      @NonNull LinearLayout layoutUpi, @NonNull TextView tvCreditLimit,
      @NonNull TextView tvCurrentBalance, @NonNull TextView tvDueDate,
      @NonNull TextView tvLabelCreditLine, @NonNull TextView tvLabelCurrentBalance,
      @NonNull TextView tvLabelDueDate, @NonNull TextView tvLabelMinPay,
      @NonNull TextView tvMinPay, @NonNull TextView tvOverlimit,
      @NonNull TextView tvOverseasStatus, @NonNull TextView tvUpiStatus,
      @NonNull TextView tvInstantCliPromotion, @NonNull TabLayout transactionTab,
      @NonNull TextView tvCardBtSubtitle, @NonNull TextView tvCardBtTitle,
      @NonNull TextView tvAvailableCreditLimit, @NonNull TextView tvInstantSiPromotion) {
    // These are plain assignments with no checks; the non-null guarantee comes from the lookups in
    // bind, not from this constructor.
    this.rootView = rootView;
    this.btnCardActivate = btnCardActivate;
    this.btnViewCardBt = btnViewCardBt;
    this.btnViewVirtualCardInfo = btnViewVirtualCardInfo;
    this.btnAccountSummaryCli = btnAccountSummaryCli;
    this.btnAccountSummaryOverseas = btnAccountSummaryOverseas;
    this.btnAccountSummarySi = btnAccountSummarySi;
    this.btnAccountSummaryUpi = btnAccountSummaryUpi;
    this.clCardNotActivate = clCardNotActivate;
    this.clViewCardBt = clViewCardBt;
    this.clViewVirtualCardInfo = clViewVirtualCardInfo;
    this.ibSearch = ibSearch;
    this.ivInfo = ivInfo;
    this.layoutOverseas = layoutOverseas;
    this.layoutUpi = layoutUpi;
    this.tvCreditLimit = tvCreditLimit;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvDueDate = tvDueDate;
    this.tvLabelCreditLine = tvLabelCreditLine;
    this.tvLabelCurrentBalance = tvLabelCurrentBalance;
    this.tvLabelDueDate = tvLabelDueDate;
    this.tvLabelMinPay = tvLabelMinPay;
    this.tvMinPay = tvMinPay;
    this.tvOverlimit = tvOverlimit;
    this.tvOverseasStatus = tvOverseasStatus;
    this.tvUpiStatus = tvUpiStatus;
    this.tvInstantCliPromotion = tvInstantCliPromotion;
    this.transactionTab = transactionTab;
    this.tvCardBtSubtitle = tvCardBtSubtitle;
    this.tvCardBtTitle = tvCardBtTitle;
    this.tvAvailableCreditLimit = tvAvailableCreditLimit;
    this.tvInstantSiPromotion = tvInstantSiPromotion;
  }

  /**
   * Needs a view tree that is already inflated; it inflates nothing itself. On success it returns
   * a new binding. Otherwise it throws NullPointerException for the first required ID not found,
   * or ClassCastException when a found view or the root has a different type from the field it
   * fills.
   */
  @NonNull
  public static AccountSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its ID.
    int id;
    // The labeled block is a single exit for failures: break leaves it with id still holding the
    // ID whose lookup just failed, and the code after the block turns that into the error message.
    // The block can only end normally through its return, so the code after it runs only on
    // failure.
    missingId: {
      // id is assigned before each lookup, rather than passed inline, because it must outlive the
      // block to name the failure. The lookup order decides which ID is reported when several are
      // absent: if both btn_card_activate and ib_search are missing, only btn_card_activate
      // appears in the message.
      id = R.id.btn_card_activate;
      // findChildViewById returns a generic type, so the cast to Button happens at this
      // assignment. A view with this ID but another class throws ClassCastException here instead
      // of taking the break path.
      Button btnCardActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnCardActivate == null) {
        break missingId;
      }

      id = R.id.btn_view_card_bt;
      Button btnViewCardBt = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCardBt == null) {
        break missingId;
      }

      id = R.id.btn_view_virtual_card_info;
      Button btnViewVirtualCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnViewVirtualCardInfo == null) {
        break missingId;
      }

      id = R.id.button_account_summary_cli;
      Button btnAccountSummaryCli = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSummaryCli == null) {
        break missingId;
      }

      id = R.id.button_account_summary_overseas;
      Button btnAccountSummaryOverseas = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSummaryOverseas == null) {
        break missingId;
      }

      id = R.id.button_account_summary_si;
      Button btnAccountSummarySi = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSummarySi == null) {
        break missingId;
      }

      id = R.id.button_account_summary_upi;
      // Assigned to ImageButton, so a plain Button under this ID would fail the cast at this line.
      ImageButton btnAccountSummaryUpi = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSummaryUpi == null) {
        break missingId;
      }

      id = R.id.cl_card_not_activate;
      LinearLayout clCardNotActivate = ViewBindings.findChildViewById(rootView, id);
      if (clCardNotActivate == null) {
        break missingId;
      }

      id = R.id.cl_view_card_bt;
      ConstraintLayout clViewCardBt = ViewBindings.findChildViewById(rootView, id);
      if (clViewCardBt == null) {
        break missingId;
      }

      id = R.id.cl_view_virtual_card_info;
      ConstraintLayout clViewVirtualCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (clViewVirtualCardInfo == null) {
        break missingId;
      }

      id = R.id.ib_search;
      ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.layout_overseas;
      LinearLayout layoutOverseas = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverseas == null) {
        break missingId;
      }

      id = R.id.layout_upi;
      LinearLayout layoutUpi = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpi == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_creditLimit;
      TextView tvCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditLimit == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_currentBalance;
      TextView tvCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_dueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_label_creditLine;
      TextView tvLabelCreditLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCreditLine == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_label_currentBalance;
      TextView tvLabelCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCurrentBalance == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_label_dueDate;
      TextView tvLabelDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDueDate == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_label_minPay;
      TextView tvLabelMinPay = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMinPay == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_minPay;
      TextView tvMinPay = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPay == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_overlimit;
      TextView tvOverlimit = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlimit == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_overseasStatus;
      TextView tvOverseasStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOverseasStatus == null) {
        break missingId;
      }

      id = R.id.textView_account_summary_upi_status;
      TextView tvUpiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiStatus == null) {
        break missingId;
      }

      id = R.id.textView_instant_cli_promotion;
      TextView tvInstantCliPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvInstantCliPromotion == null) {
        break missingId;
      }

      id = R.id.transactionTab;
      TabLayout transactionTab = ViewBindings.findChildViewById(rootView, id);
      if (transactionTab == null) {
        break missingId;
      }

      id = R.id.tv_accountSummary_label_card_bt_subtitle;
      TextView tvCardBtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBtSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_accountSummary_label_card_bt_title;
      TextView tvCardBtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBtTitle == null) {
        break missingId;
      }

      id = R.id.tv_available_credit_limit;
      TextView tvAvailableCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableCreditLimit == null) {
        break missingId;
      }

      id = R.id.tv_instant_si_promotion;
      TextView tvInstantSiPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvInstantSiPromotion == null) {
        break missingId;
      }

      // Reached only once every lookup above has succeeded. The root cast to LinearLayout happens
      // here, last, so a wrong root type surfaces only after all children were found.
      return new AccountSummaryBinding((LinearLayout) rootView, btnCardActivate, btnViewCardBt,
          btnViewVirtualCardInfo, btnAccountSummaryCli, btnAccountSummaryOverseas,
          btnAccountSummarySi, btnAccountSummaryUpi, clCardNotActivate, clViewCardBt,
          clViewVirtualCardInfo, ibSearch, ivInfo, layoutOverseas, layoutUpi, tvCreditLimit,
          tvCurrentBalance, tvDueDate, tvLabelCreditLine, tvLabelCurrentBalance, tvLabelDueDate,
          tvLabelMinPay, tvMinPay, tvOverlimit, tvOverseasStatus, tvUpiStatus,
          tvInstantCliPromotion, transactionTab, tvCardBtSubtitle, tvCardBtTitle,
          tvAvailableCreditLimit, tvInstantSiPromotion);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads
    // like "Missing required view with ID: …:id/btn_view_card_bt" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException although nothing is dereferenced. It carries only
    // the first missing ID, so adding that view may reveal the next missing one on the following
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
