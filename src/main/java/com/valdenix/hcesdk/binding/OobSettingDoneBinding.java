/*
 * Inflates or binds the fragment_oob_setting_done layout and holds its four required views, a
 * button, an image and two text views, as public final fields. inflate creates the tree and calls
 * bind. bind throws a NullPointerException naming the first id it cannot find, and getRoot returns
 * the LinearLayout root.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class OobSettingDoneBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button settingButton;

  @NonNull
  public final ImageView settingImage;

  @NonNull
  public final TextView settingRefText;

  @NonNull
  public final TextView settingText;

  /**
   * Private; only bind creates instances, after every view was found.
   */
  private OobSettingDoneBinding(@NonNull LinearLayout rootView, @NonNull Button settingButton,
      @NonNull ImageView settingImage, @NonNull TextView settingRefText,
      @NonNull TextView settingText) {
    this.rootView = rootView;
    this.settingButton = settingButton;
    this.settingImage = settingImage;
    this.settingRefText = settingRefText;
    this.settingText = settingText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null unless attachToParent is true, in which case it receives the root through
   * addView before bind runs.
   */
  @NonNull
  public static OobSettingDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params to the root, while inflate
    // still returns the root itself.
    View root = inflater.inflate(R.layout.fragment_oob_setting_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OobSettingDoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.oobSettingBtn;
      Button settingButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.oobSettingIv;
      ImageView settingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.oobSettingRefTv;
      TextView settingRefText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingRefText == null) {
        break missingId;
      }

      id = R.id.oobSettingTv;
      TextView settingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      // All four lookups succeeded; the root cast throws ClassCastException if the layout's top
      // view is not a LinearLayout.
      return new OobSettingDoneBinding((LinearLayout) rootView, settingButton, settingImage,
          settingRefText, settingText);
    }
    // id still holds the id of the failing lookup, for example R.id.oobSettingRefTv when the
    // button and image were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
