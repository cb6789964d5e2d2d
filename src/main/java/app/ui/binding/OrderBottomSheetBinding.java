/*
 * Gives typed access to the views of the order bottom sheet: a close image, confirm and reset
 * buttons, and the order list. inflate builds the layout and passes its root to bind. bind finds
 * each child by ID and returns an instance holding all four, or throws naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class OrderBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final RecyclerView orderRv;

  @NonNull
  public final Button resetBtn;

  private OrderBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull Button confirmBtn, @NonNull RecyclerView orderRv, @NonNull Button resetBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.orderRv = orderRv;
    this.resetBtn = resetBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the sheet's own LinearLayout root, which bind casts.
    // Attaching to parent, if asked, follows separately and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_order_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Field names drop the club prefix of the IDs; for example, closeBtn is found under
    // clubCloseBtn, so the exception names the ID, not the field.
    missingId: {
      id = R.id.clubCloseBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.clubConfirmBtn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.clubOrderRv;
      RecyclerView orderRv = ViewBindings.findChildViewById(rootView, id);
      if (orderRv == null) {
        break missingId;
      }

      id = R.id.clubResetBtn;
      Button resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all four
      // children were found.
      return new OrderBottomSheetBinding((LinearLayout) rootView, closeBtn, confirmBtn, orderRv,
          resetBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
