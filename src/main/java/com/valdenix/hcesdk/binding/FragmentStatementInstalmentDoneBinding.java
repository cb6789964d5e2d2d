/*
 * Wraps the instalment completion layout, rooted at a LinearLayout, in its button and two text
 * views. inflate creates the tree and bind resolves the three children by ID, throwing a
 * NullPointerException that names the first one missing.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentStatementInstalmentDoneBinding {
  public final Button doneBtn;

  public final TextView referenceNoTv;

  public final TextView tvSiMsg;

  private final LinearLayout rootView;

  private FragmentStatementInstalmentDoneBinding(LinearLayout rootView, Button doneBtn,
      TextView referenceNoTv, TextView tvSiMsg) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.referenceNoTv = referenceNoTv;
    this.tvSiMsg = tvSiMsg;
  }


  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStatementInstalmentDoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by addView only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_statement_instalment_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStatementInstalmentDoneBinding bind(View rootView) {
    int id;
    // The checks run in field order, and the labeled block exits on the first null, leaving id set
    // to that view's ID for the message below.
    missingId: {
      id = R.id.button_tx_instalment_done_done;
      Button doneBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.textView_tx_instalment_done_referenceNo;
      TextView referenceNoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (referenceNoTv == null) {
        break missingId;
      }

      id = R.id.tv_si_msg;
      TextView tvSiMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSiMsg == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must be given the layout's LinearLayout root.
      return new FragmentStatementInstalmentDoneBinding((LinearLayout) rootView, doneBtn,
          referenceNoTv, tvSiMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
