/*
 * Binds the views of R.layout.mission_farm_item_view into typed final fields: one image and four
 * spacing views around it. inflate builds the layout and calls bind. bind casts the root, then
 * finds each child by ID, and constructs the binding only when all of them are present. The root
 * appears twice in the result, once as the private rootView field and once as the public container
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class MissionFarmItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root once and passes it as both
   * arguments.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView farmImage;

  @NonNull
  public final View spaceBottom;

  @NonNull
  public final View spaceLeft;

  @NonNull
  public final View spaceRight;

  @NonNull
  public final View spaceTop;

  private MissionFarmItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView farmImage,
      @NonNull View spaceBottom, @NonNull View spaceLeft, @NonNull View spaceRight,
      @NonNull View spaceTop) {
    this.rootView = rootView;
    this.container = container;
    this.farmImage = farmImage;
    this.spaceBottom = spaceBottom;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.spaceTop = spaceTop;
  }

  @NonNull
  public static MissionFarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mission_farm_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionFarmItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // If several children are absent, the first in this order is reported: missionFarm, then
      // spaceBottom, spaceLeft, spaceRight and spaceTop.
      id = R.id.missionFarm;
      ImageView farmImage = ViewBindings.findChildViewById(rootView, id);
      if (farmImage == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      View spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.spaceLeft;
      View spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.spaceRight;
      View spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      View spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      return new MissionFarmItemBinding((ConstraintLayout) rootView, container, farmImage,
          spaceBottom, spaceLeft, spaceRight, spaceTop);
    }
    // id is the last ID assigned before the break. For example, a missing spaceRight yields a
    // message ending in id/spaceRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
