/*
 * Holds the five required children of the fragment_wewa_mission_monthly_animation layout, with a
 * ConstraintLayout root. inflate builds the tree, attaches it only on request, and hands it to
 * bind. bind looks up the children in order and returns a filled binding, or throws naming the
 * first id that is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class MissionMonthlyAnimationBinding {
  /**
   * Exposed through getRootView; bind casts the inflated root to ConstraintLayout before storing
   * it here.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout contentLayout;

  public final ImageView successAnimation;

  public final LinearLayout closeButton;

  public final TextView finishText;

  public final TextView titleText;

  private MissionMonthlyAnimationBinding(ConstraintLayout rootView,
                                         LinearLayout contentLayout,
                                         ImageView successAnimation,
                                         LinearLayout closeButton,
                                         TextView finishText, TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.successAnimation = successAnimation;
    this.closeButton = closeButton;
    this.finishText = finishText;
    this.titleText = titleText;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static MissionMonthlyAnimationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent supply layout parameters while the addView below controls
    // attachment.
    View root = inflater.inflate(R.layout.fragment_wewa_mission_monthly_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MissionMonthlyAnimationBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the throw after the block, so the constructor below runs
    // only when all five views exist.
    missingId: {
      id = R.id.llContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.llContent);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llMonthlySuccessAnimation;
      // The generic lookup casts to ImageView on assignment, so the view under this id must be an
      // ImageView or a ClassCastException is thrown.
      ImageView successAnimation = ViewBindings.findChildViewById(rootView, R.id.llMonthlySuccessAnimation);
      if (successAnimation == null) {
        break missingId;
      }

      id = R.id.missionCloseBtn;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, R.id.missionCloseBtn);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView finishText = ViewBindings.findChildViewById(rootView, R.id.tvFinish);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new MissionMonthlyAnimationBinding((ConstraintLayout) rootView, contentLayout,
          successAnimation, closeButton, finishText, titleText);
    }
    // id names the first failed lookup; if tvFinish is missing, the three before it passed and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
