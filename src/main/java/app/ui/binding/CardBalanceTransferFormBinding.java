/*
 * Wraps the fragment_card_balance_transfer_form layout so callers reach its root NestedScrollView
 * and eight descendant views through fields instead of repeated ID lookups. inflate builds the
 * view tree, optionally adds it to a parent, and hands it to bind. bind resolves every ID before
 * it calls the private constructor. A missing ID makes bind throw, so every field of any instance
 * it returns is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;

public final class CardBalanceTransferFormBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnCardAdd;

  @NonNull
  public final Button btnCardBtNext;

  @NonNull
  public final PclTintButton btnInstalmentTncInfo;

  @NonNull
  public final LinearLayout llCliAvailableCreditLimit;

  @NonNull
  public final LinearLayout lvForm;

  /**
   * Not looked up by ID. bind fills it by casting rootView, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAvailableCreditLimit;

  @NonNull
  public final TextView tvCliAvailableCreditLimit;

  @NonNull
  public final TextView tvCreditLimit;

  private CardBalanceTransferFormBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCardAdd, @NonNull Button btnCardBtNext,
      @NonNull PclTintButton btnInstalmentTncInfo, @NonNull LinearLayout llCliAvailableCreditLimit,
      @NonNull LinearLayout lvForm, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvAvailableCreditLimit, @NonNull TextView tvCliAvailableCreditLimit,
      @NonNull TextView tvCreditLimit) {
    this.rootView = rootView;
    this.btnCardAdd = btnCardAdd;
    this.btnCardBtNext = btnCardBtNext;
    this.btnInstalmentTncInfo = btnInstalmentTncInfo;
    this.llCliAvailableCreditLimit = llCliAvailableCreditLimit;
    this.lvForm = lvForm;
    this.scrollView = scrollView;
    this.tvAvailableCreditLimit = tvAvailableCreditLimit;
    this.tvCliAvailableCreditLimit = tvCliAvailableCreditLimit;
    this.tvCreditLimit = tvCreditLimit;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false lets LayoutInflater take layout params from it while
   * leaving the add to the next step. When attachToParent is true, parent must be non-null,
   * because addView is then called on it.
   */
  @NonNull
  public static CardBalanceTransferFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_balance_transfer_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are resolved in the order below, and the first null ends the search. For example, if both
   * buttons are found but btn_instalment_tnc_info is absent, id holds that ID when the block is
   * left, and the later views are never looked up.
   */
  @NonNull
  public static CardBalanceTransferFormBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_card_add;
      // findChildViewById has a generic return type, so a view with this ID but of another class
      // fails here with ClassCastException rather than at the null check.
      Button btnCardAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnCardAdd == null) {
        break missingId;
      }

      id = R.id.btn_card_bt_next;
      Button btnCardBtNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCardBtNext == null) {
        break missingId;
      }

      id = R.id.btn_instalment_tnc_info;
      PclTintButton btnInstalmentTncInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInstalmentTncInfo == null) {
        break missingId;
      }

      id = R.id.ll_cli_available_credit_limit;
      LinearLayout llCliAvailableCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (llCliAvailableCreditLimit == null) {
        break missingId;
      }

      id = R.id.lv_form;
      LinearLayout lvForm = ViewBindings.findChildViewById(rootView, id);
      if (lvForm == null) {
        break missingId;
      }

      // This cast runs before the last three lookups, so a root that is not a NestedScrollView
      // throws ClassCastException even when later IDs are missing.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tv_available_credit_limit;
      TextView tvAvailableCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableCreditLimit == null) {
        break missingId;
      }

      id = R.id.tv_cli_available_credit_limit;
      TextView tvCliAvailableCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCliAvailableCreditLimit == null) {
        break missingId;
      }

      id = R.id.tv_credit_limit;
      TextView tvCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditLimit == null) {
        break missingId;
      }

      return new CardBalanceTransferFormBinding((NestedScrollView) rootView, btnCardAdd,
          btnCardBtNext, btnInstalmentTncInfo, llCliAvailableCreditLimit, lvForm, scrollView,
          tvAvailableCreditLimit, tvCliAvailableCreditLimit, tvCreditLimit);
    }
    // Only a break reaches this point. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
