/*
 * Wraps an inflated new-card completion layout, looking up its button, icon and six text views
 * once so callers read them as fields instead of searching the view tree. inflate builds the view
 * hierarchy and hands it to bind. bind checks each required child in turn and either builds the
 * holder or fails, naming the first absent ID. Instances never change once built, and getRoot
 * returns the root view that bind received.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for R.layout.fragment_new_card_done
 */
public final class NewCardDoneBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView doneIcon;

  @NonNull
  public final TextView refNo;

  @NonNull
  public final TextView refNoTitle;

  @NonNull
  public final TextView setPinSubTitle;

  @NonNull
  public final TextView setPinTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument is
   * non-null.
   */
  private NewCardDoneBinding(@NonNull ConstraintLayout rootView, @NonNull Button doneButton,
      @NonNull ImageView doneIcon, @NonNull TextView refNo, @NonNull TextView refNoTitle,
      @NonNull TextView setPinSubTitle, @NonNull TextView setPinTitle, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.doneIcon = doneIcon;
    this.refNo = refNo;
    this.refNoTitle = refNoTitle;
    this.setPinSubTitle = setPinSubTitle;
    this.setPinTitle = setPinTitle;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCardDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters; attaching
    // happens explicitly below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_new_card_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCardDoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the single error path. id is set before each
    // lookup, so after a break it holds exactly the missing ID; for example, if refNo is absent,
    // id equals R.id.paymentNewCardDoneRefNo.
    missingId: {
      id = R.id.paymentNewCardDoneButton;
      // Lookups run in a fixed order and stop at the first absent view, so only one missing ID is
      // reported even when several are absent.
      Button doneButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardDoneIcon;
      ImageView doneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doneIcon == null) {
        break missingId;
      }

      id = R.id.paymentNewCardDoneRefNo;
      TextView refNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refNo == null) {
        break missingId;
      }

      id = R.id.paymentNewCardDoneRefNoTitle;
      TextView refNoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refNoTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardDoneSetPinSubTitle;
      TextView setPinSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setPinSubTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardDoneSetPinTitle;
      TextView setPinTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setPinTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardDoneSubTitle;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardDoneTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new NewCardDoneBinding((ConstraintLayout) rootView, doneButton, doneIcon, refNo,
          refNoTitle, setPinSubTitle, setPinTitle, subTitle, title);
    }
    // Converts the numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
