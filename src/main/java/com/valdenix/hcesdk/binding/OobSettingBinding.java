/*
 * Inflates or binds the fragment_oob_setting layout and exposes nine required children as public
 * final fields: a confirm button, a hint text and a remark text, plus two option groups, each with
 * a LinearLayout, an AppCompatRadioButton and a text view. inflate builds the view tree under an
 * optional parent and passes it to bind. bind finds each child by id in turn and throws a
 * NullPointerException naming the first missing id. getRoot returns the LinearLayout root.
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
import androidx.appcompat.widget.AppCompatRadioButton;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class OobSettingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatRadioButton optionRadio;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final LinearLayout optionView;

  @NonNull
  public final AppCompatRadioButton smsRadio;

  @NonNull
  public final TextView smsText;

  @NonNull
  public final LinearLayout smsView;

  /**
   * Private; reached only from bind once all nine lookups have succeeded.
   */
  private OobSettingBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
      @NonNull TextView hintText, @NonNull AppCompatRadioButton optionRadio,
      @NonNull TextView remarkText, @NonNull TextView optionText, @NonNull LinearLayout optionView,
      @NonNull AppCompatRadioButton smsRadio, @NonNull TextView smsText,
      @NonNull LinearLayout smsView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.hintText = hintText;
    this.optionRadio = optionRadio;
    this.remarkText = remarkText;
    this.optionText = optionText;
    this.optionView = optionView;
    this.smsRadio = smsRadio;
    this.smsText = smsText;
    this.smsView = smsView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, because it receives the root through
   * addView.
   */
  @NonNull
  public static OobSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root, and a non-null parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_oob_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OobSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow the field order, and id is assigned before each one so it names the failing
    // view when the block is left.
    missingId: {
      // confirmBtn is also looked up by WorldCupResultBinding; each search is confined to its own
      // root.
      id = R.id.confirmBtn;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.oobOptionHintTv;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast needs the view under oobOptionRb to be an AppCompatRadioButton or a subclass;
      // otherwise ClassCastException is thrown here, not the missing-view error. The same holds
      // for smsOptionRb below.
      id = R.id.oobOptionRb;
      AppCompatRadioButton optionRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (optionRadio == null) {
        break missingId;
      }

      id = R.id.oobOptionRemarkTv;
      TextView remarkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.oobOptionTv;
      TextView optionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.oobOptionView;
      LinearLayout optionView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionView == null) {
        break missingId;
      }

      id = R.id.smsOptionRb;
      AppCompatRadioButton smsRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (smsRadio == null) {
        break missingId;
      }

      id = R.id.smsOptionTv;
      TextView smsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smsText == null) {
        break missingId;
      }

      id = R.id.smsOptionView;
      LinearLayout smsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (smsView == null) {
        break missingId;
      }

      return new OobSettingBinding((LinearLayout) rootView, confirmButton, hintText, optionRadio,
          remarkText, optionText, optionView, smsRadio, smsText, smsView);
    }
    // Example: if confirmBtn, oobOptionHintTv and oobOptionRb are found but oobOptionRemarkTv is
    // not, id equals R.id.oobOptionRemarkTv here, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
