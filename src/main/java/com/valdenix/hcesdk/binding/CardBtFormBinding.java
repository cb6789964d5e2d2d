/*
 * Gives typed access to the eight child views of the form layout, plus its NestedScrollView root.
 * bind checks eight ids in a fixed order and casts the root itself. It throws a
 * NullPointerException that names the first id it cannot find. inflate builds the layout detached,
 * optionally attaches it, then calls bind. getRoot and svForm return the same NestedScrollView.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;

public final class CardBtFormBinding {
   /**
    * Same instance as svForm.
    */
   private final NestedScrollView rootView;
   public final Button btnCardAdd;
   public final Button btnCardBtNext;
   public final PclTintButton btnInstalmentTncInfo;
   public final LinearLayout llCliAvailableCreditLimit;
   public final LinearLayout lvForm;
   public final NestedScrollView svForm;
   public final TextView tvAvailableCreditLimit;
   public final TextView tvCliAvailableCreditLimit;
   public final TextView tvCreditLimit;

   private CardBtFormBinding(NestedScrollView rootView, Button btnCardAdd, Button btnCardBtNext, PclTintButton btnInstalmentTncInfo, LinearLayout llCliAvailableCreditLimit, LinearLayout lvForm, NestedScrollView svForm, TextView tvAvailableCreditLimit, TextView tvCliAvailableCreditLimit, TextView tvCreditLimit) {
      this.rootView = rootView;
      this.btnCardAdd = btnCardAdd;
      this.btnCardBtNext = btnCardBtNext;
      this.btnInstalmentTncInfo = btnInstalmentTncInfo;
      this.llCliAvailableCreditLimit = llCliAvailableCreditLimit;
      this.lvForm = lvForm;
      this.svForm = svForm;
      this.tvAvailableCreditLimit = tvAvailableCreditLimit;
      this.tvCliAvailableCreditLimit = tvCliAvailableCreditLimit;
      this.tvCreditLimit = tvCreditLimit;
   }

   /**
    * Each lookup is nested inside the previous success, so nothing is searched after the first
    * miss. missingId tracks the id currently being searched. For example, with every view present
    * except tv_cli_available_credit_limit, six lookups succeed and the seventh returns null. The
    * message then names tv_cli_available_credit_limit, and tv_credit_limit is never looked up.
    */
   public static CardBtFormBinding bind(View view) {
      // id of the view being looked up, reported if it is missing
      int missingId = R.id.btn_card_add;
      Button btnCardAdd = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_card_add);
      if (btnCardAdd != null) {
         missingId = R.id.btn_card_bt_next;
         Button btnCardBtNext = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_card_bt_next);
         if (btnCardBtNext != null) {
            missingId = R.id.btn_instalment_tnc_info;
            PclTintButton btnInstalmentTncInfo = (PclTintButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_instalment_tnc_info);
            if (btnInstalmentTncInfo != null) {
               missingId = R.id.ll_cli_available_credit_limit;
               LinearLayout llCliAvailableCreditLimit = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ll_cli_available_credit_limit);
               if (llCliAvailableCreditLimit != null) {
                  missingId = R.id.lv_form;
                  LinearLayout lvForm = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lv_form);
                  if (lvForm != null) {
                     // The cast sits between lookups. A root that is not a NestedScrollView
                     // therefore throws ClassCastException only after the first five views were
                     // found.
                     NestedScrollView svForm = (NestedScrollView)view;
                     missingId = R.id.tv_available_credit_limit;
                     TextView tvAvailableCreditLimit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_available_credit_limit);
                     if (tvAvailableCreditLimit != null) {
                        missingId = R.id.tv_cli_available_credit_limit;
                        TextView tvCliAvailableCreditLimit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_cli_available_credit_limit);
                        if (tvCliAvailableCreditLimit != null) {
                           missingId = R.id.tv_credit_limit;
                           TextView tvCreditLimit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_credit_limit);
                           if (tvCreditLimit != null) {
                              // svForm is passed twice, once as the private root and once as the
                              // public field.
                              return new CardBtFormBinding(svForm, btnCardAdd, btnCardBtNext, btnInstalmentTncInfo, llCliAvailableCreditLimit, lvForm, svForm, tvAvailableCreditLimit, tvCliAvailableCreditLimit, tvCreditLimit);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into its full resource name for the message.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * The layout is inflated with attach set to false and added afterwards. parent must be non-null
    * when attachToParent is true.
    */
   public static CardBtFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_card_balance_transfer_form, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
