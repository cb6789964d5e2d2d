/*
 * Binds the fragment_virtual_card_activation_done view tree, whose root is a ScrollView rather
 * than the LinearLayout used by the other bindings. It exposes an OK button, an image button, two
 * content texts, a reference number text, and a layout holding three mo line texts. inflate
 * inflates the layout unattached, adds it to the parent when asked and hands the root to bind.
 * bind finds all nine children in order or throws naming the first missing ID.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class VirtualCardActivationDoneBinding {
  /**
   * Typed as ScrollView, and getRoot returns that type, so callers get scrolling methods without a
   * cast; bind casts the root to it, so a tree topped by another view fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button okButton;

  /**
   * The three mo line texts are fields of their own, found from the root by ID, so code can reach
   * them without going through this layout.
   */
  @NonNull
  public final LinearLayout moLayout;

  @NonNull
  public final TextView content1Text;

  @NonNull
  public final TextView content2Text;

  @NonNull
  public final TextView moLine1Text;

  @NonNull
  public final TextView moLine2Text;

  @NonNull
  public final TextView moLine3Text;

  @NonNull
  public final TextView refNoText;

  /**
   * bind casts the view under upiNewCardButton to ImageButton, which does not extend Button, so
   * this and okButton cannot share handling typed as Button.
   */
  @NonNull
  public final ImageButton newCardButton;

  private VirtualCardActivationDoneBinding(@NonNull ScrollView rootView, @NonNull Button okButton,
      @NonNull LinearLayout moLayout, @NonNull TextView content1Text, @NonNull TextView content2Text,
      @NonNull TextView moLine1Text, @NonNull TextView moLine2Text, @NonNull TextView moLine3Text,
      @NonNull TextView refNoText, @NonNull ImageButton newCardButton) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.moLayout = moLayout;
    this.content1Text = content1Text;
    this.content2Text = content2Text;
    this.moLine1Text = moLine1Text;
    this.moLine2Text = moLine2Text;
    this.moLine3Text = moLine3Text;
    this.refNoText = refNoText;
    this.newCardButton = newCardButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VirtualCardActivationDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_virtual_card_activation_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VirtualCardActivationDoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which missing view is reported: with both btn_ok and tv_ref_no
      // absent, only btn_ok appears in the exception.
      id = R.id.btn_ok;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ll_mo;
      LinearLayout moLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (moLayout == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView content1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content1Text == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView content2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content2Text == null) {
        break missingId;
      }

      id = R.id.tv_mo_line_1;
      TextView moLine1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moLine1Text == null) {
        break missingId;
      }

      id = R.id.tv_mo_line_2;
      TextView moLine2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moLine2Text == null) {
        break missingId;
      }

      id = R.id.tv_mo_line_3;
      TextView moLine3Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moLine3Text == null) {
        break missingId;
      }

      id = R.id.tv_ref_no;
      TextView refNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refNoText == null) {
        break missingId;
      }

      id = R.id.upiNewCardButton;
      ImageButton newCardButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (newCardButton == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all nine children are found.
      return new VirtualCardActivationDoneBinding((ScrollView) rootView, okButton, moLayout,
          content1Text, content2Text, moLine1Text, moLine2Text, moLine3Text, refNoText,
          newCardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
