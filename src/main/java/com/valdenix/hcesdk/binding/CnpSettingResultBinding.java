/*
 * Binds fragment_cnp_setting_result to typed fields. inflate builds the layout against the given
 * parent, adds it to that parent only on request, and hands it to bind. bind looks up the five
 * views in a fixed order and builds the binding only when all are found. Otherwise it throws
 * NullPointerException naming the first view missing in that order.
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
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * View binding of fragment_cnp_setting_result (CnpSettingResultFragment): result icon and message,
 * the reference-number row and the close button.
 */
public final class CnpSettingResultBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView ivResult;
  @NonNull
  public final TextView tvResultMessage;
  @NonNull
  public final View layoutRefNo;
  @NonNull
  public final TextView tvRefNo;
  @NonNull
  public final Button btnClose;

  /**
   * Private, so every instance comes from bind with all five views non-null.
   */
  private CnpSettingResultBinding(@NonNull View rootView, @NonNull ImageView ivResult,
      @NonNull TextView tvResultMessage, @NonNull View layoutRefNo, @NonNull TextView tvRefNo,
      @NonNull Button btnClose) {
    this.rootView = rootView;
    this.ivResult = ivResult;
    this.tvResultMessage = tvResultMessage;
    this.layoutRefNo = layoutRefNo;
    this.tvRefNo = tvRefNo;
    this.btnClose = btnClose;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CnpSettingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent's LayoutParams apply from the XML without
    // attaching; when attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_cnp_setting_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnpSettingResultBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when one fails it still holds that view's id for the
    // message below. For example, a missing tvRefNo leaves id at R.id.tvRefNo, and btnClose is
    // never checked.
    int id = R.id.ivResult;
    ImageView ivResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivResult != null) {
      id = R.id.tvResultMessage;
      TextView tvResultMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultMessage != null) {
        id = R.id.layoutRefNo;
        // Typed as plain View, so the reference-number row may be any view or layout class.
        View layoutRefNo = ViewBindings.findChildViewById(rootView, id);
        if (layoutRefNo != null) {
          id = R.id.tvRefNo;
          TextView tvRefNo = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (tvRefNo != null) {
            id = R.id.btnClose;
            Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null) {
              return new CnpSettingResultBinding(rootView, ivResult, tvResultMessage, layoutRefNo, tvRefNo, btnClose);
            }
          }
        }
      }
    }
    // Only reached when a lookup failed; getResourceName returns the full package:type/entry name
    // of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
