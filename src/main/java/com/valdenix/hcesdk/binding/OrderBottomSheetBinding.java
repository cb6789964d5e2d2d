/*
 * Inflates or binds the fragment_order_bottom_sheet layout and exposes a close image, confirm and
 * reset buttons, and a RecyclerView as public final fields. bind checks each id in turn and throws
 * a NullPointerException naming the first one missing, and getRoot returns the LinearLayout root.
 * The RecyclerView is bound as it is found; no adapter or layout manager is set here.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class OrderBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final Button resetButton;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private OrderBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
      @NonNull Button confirmButton, @NonNull RecyclerView orderList, @NonNull Button resetButton) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.confirmButton = confirmButton;
    this.orderList = orderList;
    this.resetButton = resetButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is needed only when attachToParent is true; the root is then added to it after
   * inflation, before bind runs.
   */
  @NonNull
  public static OrderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // clubCloseBtn is cast to ImageView, so a Button under this id would fail with
      // ClassCastException.
      id = R.id.clubCloseBtn;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.clubConfirmBtn;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.clubOrderRv;
      RecyclerView orderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.clubResetBtn;
      Button resetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      return new OrderBottomSheetBinding((LinearLayout) rootView, closeImage, confirmButton,
          orderList, resetButton);
    }
    // Example: with the close image and confirm button present but no clubOrderRv, id equals
    // R.id.clubOrderRv here, and the reset button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
