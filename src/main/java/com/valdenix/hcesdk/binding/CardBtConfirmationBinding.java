/*
 * Binds the views of the card balance transfer confirmation layout to typed fields, so callers
 * avoid repeated id lookups. inflate builds the layout without attaching it, adds it to the parent
 * on request, then passes it to bind. bind fetches each required child in a fixed order and throws
 * on the first one that is absent. The ScrollView root is exposed twice, through getRoot and
 * through svConfirmation.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;

public final class CardBtConfirmationBinding {
   /**
    * Same object as svConfirmation; getRoot returns it.
    */
   private final ScrollView rootView;
   public final Button btnCardBtConfirm;
   public final PclTintButton btnConfirmationTncInfo;
   public final CheckBox cbConfirmationTnc;
   public final LinearLayout lvForm;
   public final ScrollView svConfirmation;
   public final TextView tvConfirmTitle;

   private CardBtConfirmationBinding(ScrollView rootView, Button btnCardBtConfirm, PclTintButton btnConfirmationTncInfo, CheckBox cbConfirmationTnc, LinearLayout lvForm, ScrollView svConfirmation, TextView tvConfirmTitle) {
      this.rootView = rootView;
      this.btnCardBtConfirm = btnCardBtConfirm;
      this.btnConfirmationTncInfo = btnConfirmationTncInfo;
      this.cbConfirmationTnc = cbConfirmationTnc;
      this.lvForm = lvForm;
      this.svConfirmation = svConfirmation;
      this.tvConfirmTitle = tvConfirmTitle;
   }

   /**
    * Looks up five child views one by one, and each success moves missingId to the next id. When a
    * lookup returns null, the exception therefore names exactly that id. For example, if
    * cb_confirmation_tnc is absent, missingId holds R.id.cb_confirmation_tnc and the message ends
    * with its resource name. The view must itself be a ScrollView; otherwise the cast throws
    * ClassCastException once the first four lookups succeed.
    */
   public static CardBtConfirmationBinding bind(View view) {
      // id of the view being looked up, reported if it is missing
      int missingId = R.id.btn_card_bt_confirm;
      Button btnCardBtConfirm = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_card_bt_confirm);
      if (btnCardBtConfirm != null) {
         missingId = R.id.btn_confirmation_tnc_info;
         PclTintButton btnConfirmationTncInfo = (PclTintButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_confirmation_tnc_info);
         if (btnConfirmationTncInfo != null) {
            missingId = R.id.cb_confirmation_tnc;
            CheckBox cbConfirmationTnc = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.cb_confirmation_tnc);
            if (cbConfirmationTnc != null) {
               missingId = R.id.lv_form;
               LinearLayout lvForm = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lv_form);
               if (lvForm != null) {
                  // The root is cast rather than searched for, so the one view fills both rootView
                  // and svConfirmation.
                  ScrollView svConfirmation = (ScrollView)view;
                  missingId = R.id.tv_confirm_title;
                  TextView tvConfirmTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_confirm_title);
                  if (tvConfirmTitle != null) {
                     return new CardBtConfirmationBinding(svConfirmation, btnCardBtConfirm, btnConfirmationTncInfo, cbConfirmationTnc, lvForm, svConfirmation, tvConfirmTitle);
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * The layout is inflated with attach set to false and added afterwards, so parent can still
    * supply layout params. parent must be non-null when attachToParent is true.
    */
   public static CardBtConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_card_balance_transfer_confirmation, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public ScrollView getRoot() {
      return this.rootView;
   }
}
