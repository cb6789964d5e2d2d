/*
 * Binds R.layout.fragment_wawawa_game_weward_prize_list into typed fields: a back button, a
 * background image and a RecyclerView, under a ConstraintLayout root. inflate builds the layout
 * and calls bind. bind finds the three children by ID and constructs the binding only when all
 * three exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class WawawaPrizeListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RecyclerView prizeList;

  private WawawaPrizeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageView backgroundImage,
      @NonNull RecyclerView prizeList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.prizeList = prizeList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WawawaPrizeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wawawa_game_weward_prize_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WawawaPrizeListBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      // Order of checks is imageButton_back, then imageView_backgroundImage, then
      // recyclerView_wawawaWewardPrizeList. If all three are absent, the first is the one
      // reported.
      id = R.id.imageButton_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imageView_backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.recyclerView_wawawaWewardPrizeList;
      RecyclerView prizeList = ViewBindings.findChildViewById(rootView, id);
      if (prizeList == null) {
        break missingId;
      }

      return new WawawaPrizeListBinding((ConstraintLayout) rootView, backButton, backgroundImage,
          prizeList);
    }
    // id holds the ID whose lookup returned null. For example, a missing list yields a message
    // ending in id/recyclerView_wawawaWewardPrizeList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
