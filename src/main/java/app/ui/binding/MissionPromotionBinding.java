/*
 * Binds the fragment_wewa_mission_promotion layout, whose LinearLayout root holds one required
 * ImageView. inflate creates and optionally attaches the tree, then bind looks up that image and
 * either wraps it or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class MissionPromotionBinding {
  private final LinearLayout rootView;

  public final ImageView promotionImage;

  private MissionPromotionBinding(LinearLayout rootView,
                                  ImageView promotionImage) {
    this.rootView = rootView;
    this.promotionImage = promotionImage;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static MissionPromotionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wewa_mission_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MissionPromotionBinding bind(View rootView) {
    // id is set before the lookup so the error path can turn it into a resource name if the view
    // is absent.
    int id;
    missingId: {
      id = R.id.ivMissionPromotion;
      ImageView promotionImage = ViewBindings.findChildViewById(rootView, R.id.ivMissionPromotion);
      if (promotionImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new MissionPromotionBinding((LinearLayout) rootView, promotionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
