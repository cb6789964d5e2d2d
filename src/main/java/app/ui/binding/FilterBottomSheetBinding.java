/*
 * Gives typed access to the eight child views of the filter bottom-sheet layout, so callers do not
 * have to look each one up. A caller either calls inflate, which builds the layout from
 * R.layout.fragment_filter_bottom_sheet and passes the new view to bind, or calls bind directly on
 * a view tree it already has. bind finds every required child by ID and passes them, with the
 * root, to the private constructor. As a result, an instance exists only when all eight views were
 * found. Instances hold nothing but these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;
import com.caltania.projectPCL.R;

public final class FilterBottomSheetBinding {
  /**
   * Holds the same object that bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView priceMaxText;

  @NonNull
  public final TextView priceMinText;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final LinearLayout priceRangeView;

  @NonNull
  public final RangeSlider priceSlider;

  private FilterBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull Button confirmButton,
      @NonNull RecyclerView filterList, @NonNull TextView priceMaxText,
      @NonNull TextView priceMinText, @NonNull Button resetButton,
      @NonNull LinearLayout priceRangeView, @NonNull RangeSlider priceSlider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.filterList = filterList;
    this.priceMaxText = priceMaxText;
    this.priceMinText = priceMinText;
    this.resetButton = resetButton;
    this.priceRangeView = priceRangeView;
    this.priceSlider = priceSlider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBottomSheetBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the ID names, and that order decides which ID a
      // failure reports. For example, if both clubPriceMaxTv and priceSlider are absent, the block
      // exits at clubPriceMaxTv.
      id = R.id.clubCloseBtn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.clubConfirmBtn;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.clubFilterRv;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.clubPriceMaxTv;
      TextView priceMaxText = ViewBindings.findChildViewById(rootView, id);
      if (priceMaxText == null) {
        break missingId;
      }

      id = R.id.clubPriceMinTv;
      TextView priceMinText = ViewBindings.findChildViewById(rootView, id);
      if (priceMinText == null) {
        break missingId;
      }

      id = R.id.clubResetBtn;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.priceRangeView;
      LinearLayout priceRangeView = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeView == null) {
        break missingId;
      }

      id = R.id.priceSlider;
      RangeSlider priceSlider = ViewBindings.findChildViewById(rootView, id);
      if (priceSlider == null) {
        break missingId;
      }

      return new FilterBottomSheetBinding((LinearLayout) rootView, closeButton, confirmButton,
          filterList, priceMaxText, priceMinText, resetButton, priceRangeView, priceSlider);
    }
    // Here id still holds the ID whose lookup failed. getResourceName turns it into the
    // package:type/entry form, such as package:id/clubResetBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
