/*
 * Binds the bottom-sheet layout, R.layout.fragment_world_cup_detail_bottom_sheet, to typed fields:
 * four children found by id plus the LinearLayout root. inflate builds the tree and calls bind.
 * bind searches the four children in order and throws on the first absent one. The root-layout
 * field is not a search result: bind reuses the root view for it, so getRoot and
 * worldCupRootLayout return the same object.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

public final class WorldCupDetailBottomSheetBinding {
  /**
   * Same object as worldCupRootLayout, since bind passes the root for both arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView worldCupBackBTN;

  /**
   * Holds an ImageView despite the TV suffix, so TextView methods are not available on it.
   */
  @NonNull
  public final ImageView worldCupDescTV;

  @NonNull
  public final TextView worldCupLincenceTV;

  /**
   * A ConstraintLayout container, not a Button, so it has only View and ViewGroup members.
   */
  @NonNull
  public final ConstraintLayout worldCupResultBTN;

  /**
   * Never searched for by id; it is the cast root view itself.
   */
  @NonNull
  public final LinearLayout worldCupRootLayout;

  private WorldCupDetailBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView worldCupBackBTN, @NonNull ImageView worldCupDescTV,
      @NonNull TextView worldCupLincenceTV, @NonNull ConstraintLayout worldCupResultBTN,
      @NonNull LinearLayout worldCupRootLayout) {
    this.rootView = rootView;
    this.worldCupBackBTN = worldCupBackBTN;
    this.worldCupDescTV = worldCupDescTV;
    this.worldCupLincenceTV = worldCupLincenceTV;
    this.worldCupResultBTN = worldCupResultBTN;
    this.worldCupRootLayout = worldCupRootLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldCupDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root rather than the parent; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_world_cup_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldCupDetailBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.worldCupBackBTN;
      TextView worldCupBackBTN = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (worldCupBackBTN == null) {
        break missingId;
      }

      id = R.id.worldCupDescTV;
      ImageView worldCupDescTV = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (worldCupDescTV == null) {
        break missingId;
      }

      id = R.id.worldCupLincenceTV;
      TextView worldCupLincenceTV = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (worldCupLincenceTV == null) {
        break missingId;
      }

      id = R.id.worldCupResultBTN;
      ConstraintLayout worldCupResultBTN = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (worldCupResultBTN == null) {
        break missingId;
      }

      // Reuses the root instead of a lookup, so this field can never be missing and adds no check.
      // The cast throws ClassCastException if the root is not a LinearLayout, which happens only
      // after all four children were found.
      LinearLayout worldCupRootLayout = (LinearLayout) rootView;

      return new WorldCupDetailBottomSheetBinding((LinearLayout) rootView, worldCupBackBTN,
          worldCupDescTV, worldCupLincenceTV, worldCupResultBTN, worldCupRootLayout);
    }
    // Reached only from a failed lookup of one of the four searched children, and names it by its
    // package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
