/*
 * Wraps the banner layout, R.layout.fragment_world_cup_banner, whose FrameLayout root must contain
 * a single required ImageView. inflate builds the tree and bind finds that image, returning the
 * binding or throwing with the id's resource name if it is absent.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

public final class WorldCupBannerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  private WorldCupBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bannerImageView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldCupBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the FrameLayout root, not the parent;
    // attaching with a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_world_cup_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldCupBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerImageView;
      ImageView bannerImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      return new WorldCupBannerBinding((FrameLayout) rootView, bannerImageView);
    }
    // Only reached when bannerImageView was not found, since that is the single lookup that breaks
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
