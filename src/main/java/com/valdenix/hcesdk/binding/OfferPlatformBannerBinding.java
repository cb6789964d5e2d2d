/*
 * Binds the fragment_offer_platform_banner layout. inflate builds it and calls bind, which
 * requires a CardView and an ImageView beneath the RelativeLayout root and otherwise throws
 * NullPointerException naming the first one absent.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class OfferPlatformBannerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerCardView;

  @NonNull
  public final ImageView bannerImageView;

  /**
   * Called only from bind once both views are found, so neither field can be null.
   */
  private OfferPlatformBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerCardView, @NonNull ImageView bannerImageView) {
    this.rootView = rootView;
    this.bannerCardView = bannerCardView;
    this.bannerImageView = bannerImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferPlatformBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the root itself. Attaching, when
    // requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offer_platform_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferPlatformBannerBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // bannerCardView is looked up before bannerImageView, so when both are absent only
    // bannerCardView is named.
    missingId: {
      id = R.id.bannerCardView;
      CardView bannerCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bannerCardView == null) {
        break missingId;
      }

      id = R.id.bannerImageView;
      ImageView bannerImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      return new OfferPlatformBannerBinding((RelativeLayout) rootView, bannerCardView,
          bannerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
