/*
 * Gives typed access to the LinearLayout root and the single required FrameLayout of
 * activity_lucky_draw_game. inflate creates the tree and passes it to bind. If fl_root is absent,
 * bind throws a NullPointerException naming fl_root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class LuckyDrawGameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  private LuckyDrawGameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyDrawGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyDrawGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards lets the parent set layout parameters while
    // attaching the view only once, and only when asked.
    View root = inflater.inflate(R.layout.activity_lucky_draw_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyDrawGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, R.id.fl_root);
      if (flRoot == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's LinearLayout root; any other type
      // throws ClassCastException here.
      return new LuckyDrawGameBinding((LinearLayout) rootView, flRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
