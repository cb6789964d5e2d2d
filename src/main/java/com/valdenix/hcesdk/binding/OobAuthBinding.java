/*
 * Inflates or binds the fragment_oob_auth layout and exposes its fifteen required children as
 * public final fields: three buttons, two header texts, eight numbered password images, a password
 * EditText and a LinearLayout. inflate creates the view tree and then calls bind, while bind alone
 * serves a root inflated elsewhere. bind checks the ids one by one in a fixed order and throws a
 * NullPointerException naming the first missing one, so a returned binding never has a null field.
 * getRoot gives back the LinearLayout that was bound.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class OobAuthBinding {
  /**
   * Top of the bound layout; bind casts the root it was given to LinearLayout, and getRoot returns
   * it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button fingerButton;

  @NonNull
  public final Button forgetButton;

  @NonNull
  public final TextView header1Text;

  @NonNull
  public final TextView header2Text;

  @NonNull
  public final ImageView password1Image;

  @NonNull
  public final ImageView password2Image;

  @NonNull
  public final ImageView password3Image;

  @NonNull
  public final ImageView password4Image;

  @NonNull
  public final ImageView password5Image;

  @NonNull
  public final ImageView password6Image;

  @NonNull
  public final ImageView password7Image;

  @NonNull
  public final ImageView password8Image;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final LinearLayout passwordView;

  /**
   * Private so that only bind builds instances, and only after all fifteen views were found.
   */
  private OobAuthBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
      @NonNull Button fingerButton, @NonNull Button forgetButton, @NonNull TextView header1Text,
      @NonNull TextView header2Text, @NonNull ImageView password1Image,
      @NonNull ImageView password2Image, @NonNull ImageView password3Image,
      @NonNull ImageView password4Image, @NonNull ImageView password5Image,
      @NonNull ImageView password6Image, @NonNull ImageView password7Image,
      @NonNull ImageView password8Image, @NonNull EditText passwordEdit,
      @NonNull LinearLayout passwordView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.fingerButton = fingerButton;
    this.forgetButton = forgetButton;
    this.header1Text = header1Text;
    this.header2Text = header2Text;
    this.password1Image = password1Image;
    this.password2Image = password2Image;
    this.password3Image = password3Image;
    this.password4Image = password4Image;
    this.password5Image = password5Image;
    this.password6Image = password6Image;
    this.password7Image = password7Image;
    this.password8Image = password8Image;
    this.passwordEdit = passwordEdit;
    this.passwordView = passwordView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static OobAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, and it returns the inflated root itself rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_oob_auth, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a required view is missing, the exception is
      // thrown after the root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order the fields are declared, and id is reassigned just before each
   * lookup so the error can name it. A view found under an id but of another class throws
   * ClassCastException from the cast instead.
   */
  @NonNull
  public static OobAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.authConfirmBtn;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.authFingerBtn;
      Button fingerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fingerButton == null) {
        break missingId;
      }

      id = R.id.authForgetBtn;
      Button forgetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (forgetButton == null) {
        break missingId;
      }

      id = R.id.authHeader1Tv;
      TextView header1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header1Text == null) {
        break missingId;
      }

      id = R.id.authHeader2Tv;
      TextView header2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header2Text == null) {
        break missingId;
      }

      // Each of the eight password images is required: a layout with only authPassword1Iv to
      // authPassword7Iv fails at authPassword8Iv after twelve successful lookups.
      id = R.id.authPassword1Iv;
      ImageView password1Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (password1Image == null) {
        break missingId;
      }

      id = R.id.authPassword2Iv;
      ImageView password2Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (password2Image == null) {
        break missingId;
      }

      id = R.id.authPassword3Iv;
      ImageView password3Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (password3Image == null) {
        break missingId;
      }

      id = R.id.authPassword4Iv;
      ImageView password4Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (password4Image == null) {
        break missingId;
      }

      id = R.id.authPassword5Iv;
      ImageView password5Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (password5Image == null) {
        break missingId;
      }

      id = R.id.authPassword6Iv;
      ImageView password6Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (password6Image == null) {
        break missingId;
      }

      id = R.id.authPassword7Iv;
      ImageView password7Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (password7Image == null) {
        break missingId;
      }

      id = R.id.authPassword8Iv;
      ImageView password8Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (password8Image == null) {
        break missingId;
      }

      id = R.id.authPasswordEt;
      EditText passwordEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.authPasswordView;
      LinearLayout passwordView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      return new OobAuthBinding((LinearLayout) rootView, confirmButton, fingerButton, forgetButton,
          header1Text, header2Text, password1Image, password2Image, password3Image, password4Image,
          password5Image, password6Image, password7Image, password8Image, passwordEdit,
          passwordView);
    }
    // getResourceName gives the package:type/entry form of the id, and it throws
    // Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
