/*
 * Holds typed references to the views of fragment_lucky_draw_registration_result: a confirm
 * Button, the toolbar with its close button and title, a status image, a status text and a
 * reference-number text. inflate builds the layout under an optional parent and hands it to bind.
 * bind resolves seven ids in a fixed order and throws a NullPointerException naming the first
 * absent one. The toolbar parts are found directly by their own ids, not through a nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.AutoResizeTextView;

public final class LuckyDrawRegistrationResultBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  /**
   * This field is bound to ib_toolbar_close, not to an id named closeBtn. Likewise toolbar maps to
   * pcl_toolbar and titleTv to tv_toolbar_title.
   */
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView refNoTv;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final TextView statusTv;

  /**
   * The view at tv_toolbar_title must be an AutoResizeTextView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AutoResizeTextView titleTv;

  private LuckyDrawRegistrationResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmBtn, @NonNull ImageButton closeBtn, @NonNull Toolbar toolbar,
      @NonNull TextView refNoTv, @NonNull ImageView statusIv, @NonNull TextView statusTv,
      @NonNull AutoResizeTextView titleTv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.closeBtn = closeBtn;
    this.toolbar = toolbar;
    this.refNoTv = refNoTv;
    this.statusIv = statusIv;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyDrawRegistrationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent only supplies layout parameters. Attachment, if
    // requested, follows through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lucky_draw_registration_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyDrawRegistrationResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmBtn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, R.id.confirmBtn);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.ib_toolbar_close;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, R.id.ib_toolbar_close);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.pcl_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.pcl_toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.refNoTv;
      TextView refNoTv = ViewBindings.findChildViewById(rootView, R.id.refNoTv);
      if (refNoTv == null) {
        break missingId;
      }

      id = R.id.statusIv;
      ImageView statusIv = ViewBindings.findChildViewById(rootView, R.id.statusIv);
      if (statusIv == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, R.id.statusTv);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      AutoResizeTextView titleTv = ViewBindings.findChildViewById(rootView, R.id.tv_toolbar_title);
      if (titleTv == null) {
        break missingId;
      }

      // This runs only after all seven views are found. The root must be a LinearLayout for this
      // cast to succeed.
      return new LuckyDrawRegistrationResultBinding((LinearLayout) rootView, confirmBtn, closeBtn,
          toolbar, refNoTv, statusIv, statusTv, titleTv);
    }
    // The id recorded last is resolved to its resource name, so the error reads as a layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
