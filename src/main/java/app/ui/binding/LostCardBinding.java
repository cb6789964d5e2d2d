/*
 * Gives typed, non-null access to the views of activity_lost_card. Both inflate methods build the
 * tree and pass it to bind, which finds each required child by id and wraps the toolbar in a
 * nested ToolbarBinding. A missing view stops binding with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class LostCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a nested binding, not a View: bind hands the found toolbar view to ToolbarBinding.bind
   * and stores the result.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private LostCardBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without
    // attaching. Attaching happens below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lost_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails the inflated tree is already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static LostCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the first missing id for the message below.
    missingId: {
      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, R.id.fl_root);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new LostCardBinding((RelativeLayout) rootView, flRoot, recyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
