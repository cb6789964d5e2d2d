/*
 * Binds an already inflated toolbar view whose root is an AppBarLayout, since no inflate method
 * exists here. bind exposes that root as appBar along with three required children, or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.AutoResizeTextView;

public final class ToolbarBinding {
  private final AppBarLayout rootView;

  public final AppBarLayout appBar;

  public final ImageButton closeButton;

  public final Toolbar toolbar;

  public final AutoResizeTextView toolbarTitleText;

  private ToolbarBinding(AppBarLayout rootView, AppBarLayout appBar,
      ImageButton closeButton, Toolbar toolbar,
      AutoResizeTextView toolbarTitleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.toolbar = toolbar;
    this.toolbarTitleText = toolbarTitleText;
  }

  public static ToolbarBinding bind(View rootView) {
    // Required children are looked up in order; the first one missing is reported by its id.
    int id;
    missingId: {
      // The root itself serves as appBar, so it is cast before any lookup. A root of another class
      // throws ClassCastException before any child is checked, and on success the same object
      // fills both rootView and appBar.
      AppBarLayout appBar = (AppBarLayout) rootView;
      id = R.id.ib_toolbar_close;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.ib_toolbar_close);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pcl_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.pcl_toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      AutoResizeTextView toolbarTitleText = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, R.id.tv_toolbar_title);
      if (toolbarTitleText == null) {
        break missingId;
      }

      return new ToolbarBinding(appBar, appBar, closeButton, toolbar,
          toolbarTitleText);
    }
    // Converts the recorded id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
