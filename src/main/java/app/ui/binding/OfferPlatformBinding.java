/*
 * Binds the activity_offer_platform layout, whose LinearLayout root must contain a FrameLayout
 * with id fl_root, exposed as contentFrame. inflate builds the tree and bind either returns the
 * binding or throws naming fl_root when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.caltania.projectPCL.R;

public final class OfferPlatformBinding {
  private final LinearLayout rootView;

  public final FrameLayout contentFrame;

  private OfferPlatformBinding(LinearLayout rootView, FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach, so the root gets no layout params from a parent.
   */
  public static OfferPlatformBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OfferPlatformBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_offer_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfferPlatformBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_root;
      FrameLayout contentFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a non-LinearLayout root that does contain fl_root
      // fails here with ClassCastException.
      return new OfferPlatformBinding((LinearLayout) rootView, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
