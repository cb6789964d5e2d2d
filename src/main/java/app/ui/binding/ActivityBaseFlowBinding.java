/*
 * Wraps an inflated activity_base_flow layout, whose root is a LinearLayout, together with its
 * fl_root FrameLayout child. Both inflate overloads build the view tree and then call bind, which
 * finds the child once and keeps it in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityBaseFlowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout rootFrame;

  private ActivityBaseFlowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_root;
      FrameLayout rootFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootFrame == null) {
        break missingId;
      }

      return new ActivityBaseFlowBinding((LinearLayout) rootView, rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
