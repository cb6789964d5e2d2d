/*
 * Binds the fragment_filter_bottom_sheet layout to typed fields so callers reach each control
 * without their own lookups. inflate builds the view tree and passes its root to bind. bind finds
 * each required child by ID, stops at the first one that is absent and throws, and only when all
 * eight are found builds the holder through the private constructor. After that, getRoot gives the
 * whole sheet and the public final fields give the individual controls.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;
import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilterBottomSheetBinding {
  /**
   * The same view that was passed to bind; it is cast to LinearLayout there, so a layout with any
   * other root type cannot be bound.
   */
  private final LinearLayout rootView;

  public final ImageView closeButton;

  public final Button confirmButton;

  public final RecyclerView filterList;

  public final TextView priceMaxText;

  public final TextView priceMinText;

  public final Button resetButton;

  public final LinearLayout priceRangeLayout;

  public final RangeSlider priceSlider;

  private FragmentFilterBottomSheetBinding(LinearLayout rootView,
      ImageView closeButton, Button confirmButton,
      RecyclerView filterList, TextView priceMaxText,
      TextView priceMinText, Button resetButton,
      LinearLayout priceRangeLayout, RangeSlider priceSlider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.filterList = filterList;
    this.priceMaxText = priceMaxText;
    this.priceMinText = priceMinText;
    this.resetButton = resetButton;
    this.priceRangeLayout = priceRangeLayout;
    this.priceSlider = priceSlider;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFilterBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view by hand, so the returned root is
    // always the layout's own root and never parent. parent may be null only when attachToParent
    // is false, because parent.addView would otherwise throw.
    View root = inflater.inflate(R.layout.fragment_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every one of the eight children is required and none is optional. A root that is not a
   * LinearLayout passes all the lookups and then fails with ClassCastException at construction.
   */
  public static FragmentFilterBottomSheetBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A null lookup leaves the block by break, with id still holding the ID that failed. A full
    // pass returns inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.clubCloseBtn;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.clubConfirmBtn;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.clubFilterRv;
      RecyclerView filterList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.clubPriceMaxTv;
      TextView priceMaxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceMaxText == null) {
        break missingId;
      }

      id = R.id.clubPriceMinTv;
      TextView priceMinText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceMinText == null) {
        break missingId;
      }

      id = R.id.clubResetBtn;
      Button resetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.priceRangeView;
      LinearLayout priceRangeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceRangeLayout == null) {
        break missingId;
      }

      id = R.id.priceSlider;
      RangeSlider priceSlider = (RangeSlider) ViewBindings.findChildViewById(rootView, id);
      if (priceSlider == null) {
        break missingId;
      }

      return new FragmentFilterBottomSheetBinding((LinearLayout) rootView, closeButton,
          confirmButton, filterList, priceMaxText, priceMinText, resetButton, priceRangeLayout,
          priceSlider);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
