/*
 * Binds a LinearLayout root that must hold one text view, and throws a NullPointerException naming
 * the id when that view is absent.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;

public final class FilteringBinding {
  private final LinearLayout rootView;

  public final TextView filteringTv;

  public final LinearLayout filteringLayout;

  private FilteringBinding(LinearLayout rootView, TextView filteringTv,
      LinearLayout filteringLayout) {
    this.rootView = rootView;
    this.filteringTv = filteringTv;
    this.filteringLayout = filteringLayout;
  }

  public static FilteringBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.filteringTv;
      TextView filteringTv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filteringTv == null) {
        break missingId;
      }

      // Nothing is looked up here, because the layout field is the root itself. filteringLayout
      // and rootView therefore always refer to the same object. A root that is not a LinearLayout
      // fails with ClassCastException.
      LinearLayout filteringLayout = (LinearLayout) rootView;

      return new FilteringBinding((LinearLayout) rootView, filteringTv, filteringLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
