/*
 * Gives typed access to a menu item's two images and its label inside a ConstraintLayout root.
 * Only bind is provided, so the caller supplies a view that is already inflated. bind returns an
 * instance with all three views set or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class MainMenuItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMainMenuItem;

  @NonNull
  public final ImageView imgMainMenuItemAlert;

  @NonNull
  public final TextView tvMainMenuItem;

  private MainMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMainMenuItem, @NonNull ImageView imgMainMenuItemAlert,
      @NonNull TextView tvMainMenuItem) {
    this.rootView = rootView;
    this.imgMainMenuItem = imgMainMenuItem;
    this.imgMainMenuItemAlert = imgMainMenuItemAlert;
    this.tvMainMenuItem = tvMainMenuItem;
  }

  @NonNull
  public static MainMenuItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups follow field order, so if both images are absent the error names img_main_menu_item.
    missingId: {
      id = R.id.img_main_menu_item;
      ImageView imgMainMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (imgMainMenuItem == null) {
        break missingId;
      }

      id = R.id.img_main_menu_item_alert;
      ImageView imgMainMenuItemAlert = ViewBindings.findChildViewById(rootView, id);
      if (imgMainMenuItemAlert == null) {
        break missingId;
      }

      id = R.id.tv_main_menu_item;
      TextView tvMainMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMainMenuItem == null) {
        break missingId;
      }

      // The cast needs the item root to be a ConstraintLayout; another root type throws
      // ClassCastException even though all three children were found.
      return new MainMenuItemBinding((ConstraintLayout) rootView, imgMainMenuItem,
          imgMainMenuItemAlert, tvMainMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
