/*
 * Inflates or wraps the activity_eform layout and exposes its frame, its RecyclerView and a nested
 * toolbar binding as fields. Both inflate overloads end in bind, which looks up three required
 * children under the root. bind then hands the toolbar view to ToolbarBinding.bind, and it throws
 * a NullPointerException naming the first ID that is absent.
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

@SuppressWarnings("ALL")
public final class EformBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final RecyclerView formRecyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  private EformBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull RecyclerView formRecyclerView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.formRecyclerView = formRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EformBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflated root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so that LayoutInflater can still build layout
    // params from it; attaching is done separately below. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_eform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static EformBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its ID.
    int id;
    missingId: {
      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.formRecyclerView;
      RecyclerView formRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is wrapped in its own ToolbarBinding. Anything ToolbarBinding.bind throws
      // propagates out of this method, outside the missingId handling.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new EformBinding((RelativeLayout) rootView, flRoot, formRecyclerView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
