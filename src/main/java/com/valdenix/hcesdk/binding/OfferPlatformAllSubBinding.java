/*
 * Gives typed access to the views of the fragment_offer_platform_all_sub layout. inflate builds
 * the view tree from resources and hands its root to bind. bind looks up twenty-four required
 * child views by id and passes them, with the root, to the private constructor only if all of them
 * are found. Callers then reach views through the public final fields, and the root through
 * getRoot. The object holds nothing but these references, fixed once built. If an id is absent,
 * bind stops at the first gap and throws NullPointerException naming it, so no half-filled
 * instance can exist.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.offer_platform.OfferPlatformViewPager;
import androidx.viewbinding.ViewBindings;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds one bound copy of the layout; instances come only from inflate or bind, because the
 * constructor is private.
 */
public final class OfferPlatformAllSubBinding {
  /**
   * Exposed only through getRoot. Its type is fixed by the cast at the end of bind, so the
   * layout's top element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView bottomBannerCard;

  @NonNull
  public final ImageView bottomBannerImage;

  @NonNull
  public final CardView bottomBannerLayout;

  @NonNull
  public final LinearLayout bottomBannerMenuBtn;

  @NonNull
  public final LinearLayout bottomBannerStatusLayout;

  @NonNull
  public final TextView bottomBannerStatusTitle;

  @NonNull
  public final TextView bottomBannerTitle;

  @NonNull
  public final LinearLayout clubFilterBtn;

  @NonNull
  public final ImageView clubFilterIv;

  @NonNull
  public final TextView clubFilterTv;

  @NonNull
  public final LinearLayout clubOrderBtn;

  @NonNull
  public final ImageView clubOrderIv;

  @NonNull
  public final TextView clubOrderTv;

  @NonNull
  public final LinearLayout clubSearchBtn;

  @NonNull
  public final ImageView clubSearchIv;

  @NonNull
  public final TextView clubSearchTv;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imageViewRightArrow;

  @NonNull
  public final CircleIndicator indicatorJetsoBanner;

  @NonNull
  public final ConstraintLayout layoutJetsoBanner;

  @NonNull
  public final ViewPager2 offerPlatformCategoryContainer;

  @NonNull
  public final TabLayout offerPlatformCategoryTab;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final OfferPlatformViewPager vpJetsoBanner;

  /**
   * Only bind calls this, after every lookup has succeeded; it stores the arguments without checks
   * of its own. Several parameters share a type (bottomBannerCard and bottomBannerLayout are both
   * CardView, and there are several LinearLayout, ImageView and TextView parameters). A swapped
   * argument would therefore compile and silently bind the wrong view, so keep this list in step
   * with the call in bind.
   */
  private OfferPlatformAllSubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView bottomBannerCard, @NonNull ImageView bottomBannerImage,
      @NonNull CardView bottomBannerLayout, @NonNull LinearLayout bottomBannerMenuBtn,
      @NonNull LinearLayout bottomBannerStatusLayout, @NonNull TextView bottomBannerStatusTitle,
      @NonNull TextView bottomBannerTitle, @NonNull LinearLayout clubFilterBtn,
      @NonNull ImageView clubFilterIv, @NonNull TextView clubFilterTv,
      @NonNull LinearLayout clubOrderBtn, @NonNull ImageView clubOrderIv,
      @NonNull TextView clubOrderTv, @NonNull LinearLayout clubSearchBtn,
      @NonNull ImageView clubSearchIv, @NonNull TextView clubSearchTv,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView imageViewRightArrow, @NonNull CircleIndicator indicatorJetsoBanner,
      @NonNull ConstraintLayout layoutJetsoBanner,
      @NonNull ViewPager2 offerPlatformCategoryContainer, @NonNull TabLayout offerPlatformCategoryTab,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull OfferPlatformViewPager vpJetsoBanner) {
    this.rootView = rootView;
    this.bottomBannerCard = bottomBannerCard;
    this.bottomBannerImage = bottomBannerImage;
    this.bottomBannerLayout = bottomBannerLayout;
    this.bottomBannerMenuBtn = bottomBannerMenuBtn;
    this.bottomBannerStatusLayout = bottomBannerStatusLayout;
    this.bottomBannerStatusTitle = bottomBannerStatusTitle;
    this.bottomBannerTitle = bottomBannerTitle;
    this.clubFilterBtn = clubFilterBtn;
    this.clubFilterIv = clubFilterIv;
    this.clubFilterTv = clubFilterTv;
    this.clubOrderBtn = clubOrderBtn;
    this.clubOrderIv = clubOrderIv;
    this.clubOrderTv = clubOrderTv;
    this.clubSearchBtn = clubSearchBtn;
    this.clubSearchIv = clubSearchIv;
    this.clubSearchTv = clubSearchTv;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imageViewRightArrow = imageViewRightArrow;
    this.indicatorJetsoBanner = indicatorJetsoBanner;
    this.layoutJetsoBanner = layoutJetsoBanner;
    this.offerPlatformCategoryContainer = offerPlatformCategoryContainer;
    this.offerPlatformCategoryTab = offerPlatformCategoryTab;
    this.swipeContainer = swipeContainer;
    this.vpJetsoBanner = vpJetsoBanner;
  }

  /**
   * Returns the exact view that bind received, cast to CoordinatorLayout; every field points into
   * the tree beneath it.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout and binds it in one step. With attachToParent false, parent may be null.
   * With attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static OfferPlatformAllSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the returned view is the layout's own
    // root rather than parent, which is what bind needs. A non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_offer_platform_all_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a lookup fails the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  /**
   * Checks the views in a fixed order and returns only when all twenty-four are present. A view
   * that carries the id but has another type throws ClassCastException at its cast, not the
   * missing-view error. rootView itself must be a CoordinatorLayout, or the cast in the return
   * throws.
   */
  @NonNull
  public static OfferPlatformAllSubBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block to the error code after it, so reaching
    // the return inside means no break ran. For example, if both bottom_banner_card and
    // bottom_banner_image are absent, the first check breaks with id still set to
    // bottom_banner_card. Only that one is reported, and the later ids are never looked up.
    missingId: {
      id = R.id.bottom_banner_card;
      // findChildViewById searches the views beneath rootView, not rootView itself, and yields
      // null when none carries the id.
      CardView bottomBannerCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerCard == null) {
        break missingId;
      }

      id = R.id.bottom_banner_image;
      ImageView bottomBannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerImage == null) {
        break missingId;
      }

      id = R.id.bottom_banner_layout;
      CardView bottomBannerLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerLayout == null) {
        break missingId;
      }

      id = R.id.bottom_banner_menu_btn;
      LinearLayout bottomBannerMenuBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerMenuBtn == null) {
        break missingId;
      }

      id = R.id.bottom_banner_status_layout;
      LinearLayout bottomBannerStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerStatusLayout == null) {
        break missingId;
      }

      id = R.id.bottom_banner_status_title;
      TextView bottomBannerStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerStatusTitle == null) {
        break missingId;
      }

      id = R.id.bottom_banner_title;
      TextView bottomBannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerTitle == null) {
        break missingId;
      }

      id = R.id.clubFilterBtn;
      LinearLayout clubFilterBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clubFilterBtn == null) {
        break missingId;
      }

      id = R.id.clubFilterIv;
      ImageView clubFilterIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clubFilterIv == null) {
        break missingId;
      }

      id = R.id.clubFilterTv;
      TextView clubFilterTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clubFilterTv == null) {
        break missingId;
      }

      id = R.id.clubOrderBtn;
      LinearLayout clubOrderBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clubOrderBtn == null) {
        break missingId;
      }

      id = R.id.clubOrderIv;
      ImageView clubOrderIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clubOrderIv == null) {
        break missingId;
      }

      id = R.id.clubOrderTv;
      TextView clubOrderTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clubOrderTv == null) {
        break missingId;
      }

      id = R.id.clubSearchBtn;
      LinearLayout clubSearchBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clubSearchBtn == null) {
        break missingId;
      }

      id = R.id.clubSearchIv;
      ImageView clubSearchIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clubSearchIv == null) {
        break missingId;
      }

      id = R.id.clubSearchTv;
      TextView clubSearchTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clubSearchTv == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.imageView_rightArrow;
      ImageView imageViewRightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewRightArrow == null) {
        break missingId;
      }

      id = R.id.indicator_jetso_banner;
      CircleIndicator indicatorJetsoBanner = (CircleIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicatorJetsoBanner == null) {
        break missingId;
      }

      id = R.id.layout_jetso_banner;
      ConstraintLayout layoutJetsoBanner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutJetsoBanner == null) {
        break missingId;
      }

      id = R.id.offerPlatformCategoryContainer;
      ViewPager2 offerPlatformCategoryContainer = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (offerPlatformCategoryContainer == null) {
        break missingId;
      }

      id = R.id.offerPlatformCategoryTab;
      TabLayout offerPlatformCategoryTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (offerPlatformCategoryTab == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.vp_jetso_banner;
      OfferPlatformViewPager vpJetsoBanner = (OfferPlatformViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpJetsoBanner == null) {
        break missingId;
      }

      // Reached only when no break ran; the argument order mirrors the constructor's parameter
      // list position for position.
      return new OfferPlatformAllSubBinding((CoordinatorLayout) rootView, bottomBannerCard,
          bottomBannerImage, bottomBannerLayout, bottomBannerMenuBtn, bottomBannerStatusLayout,
          bottomBannerStatusTitle, bottomBannerTitle, clubFilterBtn, clubFilterIv, clubFilterTv,
          clubOrderBtn, clubOrderIv, clubOrderTv, clubSearchBtn, clubSearchIv, clubSearchTv,
          collapsingToolbarLayout, imageViewRightArrow, indicatorJetsoBanner, layoutJetsoBanner,
          offerPlatformCategoryContainer, offerPlatformCategoryTab, swipeContainer, vpJetsoBanner);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // package:type/entry string, for example one ending in id/swipeContainer if that lookup was
    // the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, and it is raised before any binding
    // object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
