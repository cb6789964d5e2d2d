/*
 * Binds layout_fab_manager: a ConstraintLayout root holding two custom floating buttons, a
 * LinearLayout and an overlay view. Callers either inflate with an explicit parent and attach
 * flag, or pass an existing tree to bind. bind checks every child before it builds the object, so
 * a returned binding holds no null field.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.fab.OmniChannelFAB;
import com.caltania.projectPCL.common.views.component.fab.ShakeShakeFAB;
import androidx.viewbinding.ViewBindings;

public final class FabManagerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OmniChannelFAB omniChannelFab;

  @NonNull
  public final ShakeShakeFAB shakeShakeFab;

  @NonNull
  public final LinearLayout fabManagerLayout;

  /**
   * Typed as plain View, so the lookup accepts any view class that carries view_overlay.
   */
  @NonNull
  public final View overlay;

  private FabManagerBinding(@NonNull ConstraintLayout rootView, @NonNull OmniChannelFAB omniChannelFab,
      @NonNull ShakeShakeFAB shakeShakeFab, @NonNull LinearLayout fabManagerLayout,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.omniChannelFab = omniChannelFab;
    this.shakeShakeFab = shakeShakeFab;
    this.fabManagerLayout = fabManagerLayout;
    this.overlay = overlay;
  }

  @NonNull
  public static FabManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it before
    // binding.
    View root = inflater.inflate(R.layout.layout_fab_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Children are looked up in the order written and the first one missing ends the search. If
    // component_shakeShakeFAB is absent, id stays at that value and the layout and overlay lookups
    // are skipped.
    missingId: {
      id = R.id.component_omniChannelFAB;
      // The assignment casts to the custom OmniChannelFAB type, so a child with this id but a
      // different class throws ClassCastException instead of the missing-id error.
      OmniChannelFAB omniChannelFab = ViewBindings.findChildViewById(rootView, id);
      if (omniChannelFab == null) {
        break missingId;
      }

      id = R.id.component_shakeShakeFAB;
      ShakeShakeFAB shakeShakeFab = ViewBindings.findChildViewById(rootView, id);
      if (shakeShakeFab == null) {
        break missingId;
      }

      id = R.id.linearLayout_fabManager;
      LinearLayout fabManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabManagerLayout == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups pass.
      return new FabManagerBinding((ConstraintLayout) rootView, omniChannelFab, shakeShakeFab,
          fabManagerLayout, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
