/*
 * Holds typed references to the five child views of the done layout, which has a LinearLayout
 * root. inflate creates the layout unattached, optionally adds it to the parent, and passes it to
 * bind. bind resolves each view in a fixed order and throws on the first missing one, so every
 * field of a returned binding is non-null.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;

public final class CardBtDoneBinding {
   private final LinearLayout rootView;
   public final Button btnCardBtDone;
   public final ImageView ivCardBtResult;
   public final TextView tvCardBtHeader1;
   public final TextView tvCardBtHeader2;
   public final TextView tvCardBtRefNo;

   private CardBtDoneBinding(LinearLayout rootView, Button btnCardBtDone, ImageView ivCardBtResult, TextView tvCardBtHeader1, TextView tvCardBtHeader2, TextView tvCardBtRefNo) {
      this.rootView = rootView;
      this.btnCardBtDone = btnCardBtDone;
      this.ivCardBtResult = ivCardBtResult;
      this.tvCardBtHeader1 = tvCardBtHeader1;
      this.tvCardBtHeader2 = tvCardBtHeader2;
      this.tvCardBtRefNo = tvCardBtRefNo;
   }

   /**
    * missingId is advanced before each lookup, so the first null result leaves it pointing at the
    * failing id. For example, if tv_card_bt_header_2 is absent, the three lookups before it
    * succeed and the exception reports tv_card_bt_header_2. The root is cast to LinearLayout only
    * after all five lookups pass.
    */
   public static CardBtDoneBinding bind(View view) {
      // id of the view being looked up, reported if it is missing
      int missingId = R.id.btn_card_bt_done;
      Button btnCardBtDone = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_card_bt_done);
      if (btnCardBtDone != null) {
         missingId = R.id.iv_card_bt_result;
         ImageView ivCardBtResult = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_card_bt_result);
         if (ivCardBtResult != null) {
            missingId = R.id.tv_card_bt_header_1;
            TextView tvCardBtHeader1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_card_bt_header_1);
            if (tvCardBtHeader1 != null) {
               missingId = R.id.tv_card_bt_header_2;
               TextView tvCardBtHeader2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_card_bt_header_2);
               if (tvCardBtHeader2 != null) {
                  missingId = R.id.tv_card_bt_ref_no;
                  TextView tvCardBtRefNo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_card_bt_ref_no);
                  if (tvCardBtRefNo != null) {
                     return new CardBtDoneBinding((LinearLayout)view, btnCardBtDone, ivCardBtResult, tvCardBtHeader1, tvCardBtHeader2, tvCardBtRefNo);
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates detached and then calls addView, as the other bindings do. parent may be null only
    * when attachToParent is false.
    */
   public static CardBtDoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_card_balance_transfer_done, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
