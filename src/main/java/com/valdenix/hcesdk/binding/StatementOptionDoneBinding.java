/*
 * Binds the fragment_statement_option_done view tree, holding its done button, email result
 * message and reference number text. bind checks the three children in that order and throws with
 * the name of the first missing one, so a returned binding has all three.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class StatementOptionDoneBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView emailResultMsg;

  /**
   * Holds the text view only; the reference value it shows is set by the caller.
   */
  @NonNull
  public final TextView refNoText;

  private StatementOptionDoneBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull TextView emailResultMsg, @NonNull TextView refNoText) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.emailResultMsg = emailResultMsg;
    this.refNoText = refNoText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatementOptionDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the root the layout's own view for the LinearLayout cast in bind;
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statement_option_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatementOptionDoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.statementOptionDoneBtn;
      Button doneButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.statementOptionEmailResultMsg;
      TextView emailResultMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailResultMsg == null) {
        break missingId;
      }

      id = R.id.statementOptionRefNo;
      TextView refNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refNoText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three children are found.
      return new StatementOptionDoneBinding((LinearLayout) rootView, doneButton, emailResultMsg,
          refNoText);
    }
    // Reached only by a break, so id names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
