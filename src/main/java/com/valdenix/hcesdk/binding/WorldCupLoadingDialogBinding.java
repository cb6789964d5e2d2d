/*
 * Holds the single image view of a loading dialog layout, found once at bind time. inflate builds
 * the hierarchy and delegates to bind. bind either returns the holder or throws, naming the
 * missing ID.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for R.layout.fragment_world_cup_loading_dialog
 */
public final class WorldCupLoadingDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingGifView;

  private WorldCupLoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingGifView) {
    this.rootView = rootView;
    this.loadingGifView = loadingGifView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldCupLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added manually only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_world_cup_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldCupLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, id can hold nothing but R.id.loadingGifView when the error
    // path runs.
    missingId: {
      id = R.id.loadingGifView;
      ImageView loadingGifView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingGifView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WorldCupLoadingDialogBinding((ConstraintLayout) rootView, loadingGifView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
