/*
 * Gives typed access to the nineteen required children of the activity_oob_confirm layout, so
 * callers reach each one through a field instead of an id lookup. Control enters through inflate,
 * which builds the view tree and passes its root to bind. bind can also be called directly on a
 * root that was inflated elsewhere. bind finds every required child under the root and hands them
 * to the private constructor, which stores each one once in a final field, so a binding that is
 * returned never holds a null view. getRoot returns the LinearLayout root for callers that need
 * the whole tree.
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

import com.google.android.material.button.MaterialButton;
import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class OobConfirmBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to LinearLayout before the
   * constructor runs, which guarantees the declared type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView oobCardNoTv;

  @NonNull
  public final Button oobConfirmBtn;

  @NonNull
  public final LinearLayout oobConfirmSectionView;

  @NonNull
  public final TextView oobCountDownTv;

  @NonNull
  public final TextView oobDateTv;

  @NonNull
  public final LinearLayout oobEmptyView;

  @NonNull
  public final TextView oobMerchantNameTv;

  @NonNull
  public final Button oobNextBtn;

  @NonNull
  public final TextView oobNextTv;

  @NonNull
  public final MaterialButton oobRejectBtn;

  @NonNull
  public final TextView oobResultBlockTv;

  @NonNull
  public final TextView oobResultDescTv;

  @NonNull
  public final ImageView oobResultIv;

  @NonNull
  public final LinearLayout oobResultSectionView;

  @NonNull
  public final TextView oobResultTv;

  @NonNull
  public final TextView oobTimeTv;

  @NonNull
  public final TextView oobTransactionAmountTv;

  @NonNull
  public final LinearLayout oobView;

  @NonNull
  public final LinearLayout refreshView;

  /**
   * Private, so every instance comes from bind, and only after all nineteen lookups have
   * succeeded. The arguments follow the field order and are stored without further checks.
   */
  private OobConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView oobCardNoTv,
      @NonNull Button oobConfirmBtn, @NonNull LinearLayout oobConfirmSectionView,
      @NonNull TextView oobCountDownTv, @NonNull TextView oobDateTv,
      @NonNull LinearLayout oobEmptyView, @NonNull TextView oobMerchantNameTv,
      @NonNull Button oobNextBtn, @NonNull TextView oobNextTv, @NonNull MaterialButton oobRejectBtn,
      @NonNull TextView oobResultBlockTv, @NonNull TextView oobResultDescTv,
      @NonNull ImageView oobResultIv, @NonNull LinearLayout oobResultSectionView,
      @NonNull TextView oobResultTv, @NonNull TextView oobTimeTv,
      @NonNull TextView oobTransactionAmountTv, @NonNull LinearLayout oobView,
      @NonNull LinearLayout refreshView) {
    this.rootView = rootView;
    this.oobCardNoTv = oobCardNoTv;
    this.oobConfirmBtn = oobConfirmBtn;
    this.oobConfirmSectionView = oobConfirmSectionView;
    this.oobCountDownTv = oobCountDownTv;
    this.oobDateTv = oobDateTv;
    this.oobEmptyView = oobEmptyView;
    this.oobMerchantNameTv = oobMerchantNameTv;
    this.oobNextBtn = oobNextBtn;
    this.oobNextTv = oobNextTv;
    this.oobRejectBtn = oobRejectBtn;
    this.oobResultBlockTv = oobResultBlockTv;
    this.oobResultDescTv = oobResultDescTv;
    this.oobResultIv = oobResultIv;
    this.oobResultSectionView = oobResultSectionView;
    this.oobResultTv = oobResultTv;
    this.oobTimeTv = oobTimeTv;
    this.oobTransactionAmountTv = oobTransactionAmountTv;
    this.oobView = oobView;
    this.refreshView = refreshView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent from which to build layout params, so the
   * root's layout_ attributes in the XML are not applied, and the view comes back detached.
   */
  @NonNull
  public static OobConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OobConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToParent false lets LayoutInflater create layout
    // params suited to that parent while leaving the view unattached. The add below then happens
    // only on request, and this layout's own root is what reaches bind, rather than the parent.
    View root = inflater.inflate(R.layout.activity_oob_confirm, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OobConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and ends in the exception below.
    int id;
    // Lookups run in field order, so when two views are missing, say oobCardNoTv and oobDateTv,
    // only oobCardNoTv is reported.
    missingId: {
      id = R.id.oobCardNoTv;
      // findChildViewById looks only among the root's descendants. Its generic result is cast to
      // the declared local type on assignment, so a view that has this id but a different class
      // throws ClassCastException here instead of yielding null.
      TextView oobCardNoTv = ViewBindings.findChildViewById(rootView, id);
      if (oobCardNoTv == null) {
        break missingId;
      }

      id = R.id.oobConfirmBtn;
      Button oobConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (oobConfirmBtn == null) {
        break missingId;
      }

      id = R.id.oobConfirmSectionView;
      LinearLayout oobConfirmSectionView = ViewBindings.findChildViewById(rootView, id);
      if (oobConfirmSectionView == null) {
        break missingId;
      }

      id = R.id.oobCountDownTv;
      TextView oobCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (oobCountDownTv == null) {
        break missingId;
      }

      id = R.id.oobDateTv;
      TextView oobDateTv = ViewBindings.findChildViewById(rootView, id);
      if (oobDateTv == null) {
        break missingId;
      }

      id = R.id.oobEmptyView;
      LinearLayout oobEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (oobEmptyView == null) {
        break missingId;
      }

      id = R.id.oobMerchantNameTv;
      TextView oobMerchantNameTv = ViewBindings.findChildViewById(rootView, id);
      if (oobMerchantNameTv == null) {
        break missingId;
      }

      id = R.id.oobNextBtn;
      Button oobNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (oobNextBtn == null) {
        break missingId;
      }

      id = R.id.oobNextTv;
      TextView oobNextTv = ViewBindings.findChildViewById(rootView, id);
      if (oobNextTv == null) {
        break missingId;
      }

      id = R.id.oobRejectBtn;
      // oobRejectBtn is the only child here that must be a MaterialButton; a plain Button under
      // this id would fail the cast on this assignment.
      MaterialButton oobRejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (oobRejectBtn == null) {
        break missingId;
      }

      id = R.id.oobResultBlockTv;
      TextView oobResultBlockTv = ViewBindings.findChildViewById(rootView, id);
      if (oobResultBlockTv == null) {
        break missingId;
      }

      id = R.id.oobResultDescTv;
      TextView oobResultDescTv = ViewBindings.findChildViewById(rootView, id);
      if (oobResultDescTv == null) {
        break missingId;
      }

      id = R.id.oobResultIv;
      ImageView oobResultIv = ViewBindings.findChildViewById(rootView, id);
      if (oobResultIv == null) {
        break missingId;
      }

      id = R.id.oobResultSectionView;
      LinearLayout oobResultSectionView = ViewBindings.findChildViewById(rootView, id);
      if (oobResultSectionView == null) {
        break missingId;
      }

      id = R.id.oobResultTv;
      TextView oobResultTv = ViewBindings.findChildViewById(rootView, id);
      if (oobResultTv == null) {
        break missingId;
      }

      id = R.id.oobTimeTv;
      TextView oobTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (oobTimeTv == null) {
        break missingId;
      }

      id = R.id.oobTransactionAmountTv;
      TextView oobTransactionAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (oobTransactionAmountTv == null) {
        break missingId;
      }

      id = R.id.oobView;
      LinearLayout oobView = ViewBindings.findChildViewById(rootView, id);
      if (oobView == null) {
        break missingId;
      }

      id = R.id.refreshView;
      LinearLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so bind throws ClassCastException if the layout's
      // top element is some other type, even when every child was found.
      return new OobConfirmBinding((LinearLayout) rootView, oobCardNoTv, oobConfirmBtn,
          oobConfirmSectionView, oobCountDownTv, oobDateTv, oobEmptyView, oobMerchantNameTv,
          oobNextBtn, oobNextTv, oobRejectBtn, oobResultBlockTv, oobResultDescTv, oobResultIv,
          oobResultSectionView, oobResultTv, oobTimeTv, oobTransactionAmountTv, oobView, refreshView
          );
    }
    // Reached only through a break, because the success path returns inside the block, and id
    // still holds the resource id of the failed lookup. getResourceName returns the
    // package:type/entry form, so a missing oobDateTv gives a message ending in ":id/oobDateTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
