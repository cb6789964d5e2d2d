/*
 * Gives typed access to two ImageViews inside an already inflated view with a LinearLayout root;
 * bind is the only factory offered. bind finds both views by id, and if one is absent it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class WewardDetailBinding {
  private final LinearLayout rootView;

  public final ImageView imageViewWewardDetail;

  public final ImageView imageViewWewardTitle;

  private WewardDetailBinding(LinearLayout rootView,
      ImageView imageViewWewardDetail, ImageView imageViewWewardTitle) {
    this.rootView = rootView;
    this.imageViewWewardDetail = imageViewWewardDetail;
    this.imageViewWewardTitle = imageViewWewardTitle;
  }

  public static WewardDetailBinding bind(View rootView) {
    int id;
    missingId: {
      // imageView_wewardTitle is also bound by PrewardLaunchBinding. Ids are app-wide, so each
      // binding distinguishes its view only by searching under its own root.
      id = R.id.imageView_wewardDetail;
      ImageView imageViewWewardDetail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_wewardDetail);
      if (imageViewWewardDetail == null) {
        break missingId;
      }

      id = R.id.imageView_wewardTitle;
      ImageView imageViewWewardTitle = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_wewardTitle);
      if (imageViewWewardTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both images are found. A wrong root type
      // therefore shows up as ClassCastException only when both children exist.
      return new WewardDetailBinding((LinearLayout) rootView, imageViewWewardDetail,
          imageViewWewardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
