/*
 * Holds typed references to twenty-four views from the fragment_offer_platform_all_sub layout,
 * under a CoordinatorLayout root. inflate builds the tree and passes it to bind. bind checks every
 * id in a fixed order and builds the holder only if all twenty-four are found. Otherwise it throws
 * with the name of the first missing id. Because the constructor is private and reached only from
 * bind, a holder never has a null view in it.
 */
package app.ui.binding;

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

import me.relex.circleindicator.CircleIndicator;

import androidx.viewbinding.ViewBindings;

public final class OfferPlatformAllSubBinding {
    /**
     * Private, and handed out only through getRoot; every public field points at a view found
     * beneath this root.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * bottomBannerCard and bottomBannerLayout are both CardView but are bound from different ids,
     * so the layout must contain two separate card views for bind to succeed.
     */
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

    /**
     * CollapsingToolbarLayout, CircleIndicator, ViewPager2, TabLayout and SwipeRefreshLayout come
     * from libraries outside the core widgets, so those libraries must be on the classpath, and
     * the view under each id must be that class or a subclass for bind's casts to pass.
     */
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

    /**
     * Typed as the app's own pager class rather than a library pager, so the view under
     * vp_jetso_banner must be that exact class or a subclass.
     */
    @NonNull
    public final OfferPlatformViewPager vpJetsoBanner;

    /**
     * Takes twenty-five parameters in field order, and bind passes them by position. Adding or
     * moving a view means changing the field, this signature and the return in bind together.
     * Several parameters share a type (five TextViews, five ImageViews, five LinearLayouts and two
     * CardViews), so swapping two of the same type still compiles and silently binds the wrong
     * views.
     */
    private OfferPlatformAllSubBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CardView bottomBannerCard, @NonNull ImageView bottomBannerImage,
            @NonNull CardView bottomBannerLayout, @NonNull LinearLayout bottomBannerMenuBtn,
            @NonNull LinearLayout bottomBannerStatusLayout,
            @NonNull TextView bottomBannerStatusTitle, @NonNull TextView bottomBannerTitle,
            @NonNull LinearLayout clubFilterBtn, @NonNull ImageView clubFilterIv,
            @NonNull TextView clubFilterTv, @NonNull LinearLayout clubOrderBtn,
            @NonNull ImageView clubOrderIv, @NonNull TextView clubOrderTv,
            @NonNull LinearLayout clubSearchBtn, @NonNull ImageView clubSearchIv,
            @NonNull TextView clubSearchTv,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull ImageView imageViewRightArrow, @NonNull CircleIndicator indicatorJetsoBanner,
            @NonNull ConstraintLayout layoutJetsoBanner,
            @NonNull ViewPager2 offerPlatformCategoryContainer,
            @NonNull TabLayout offerPlatformCategoryTab, @NonNull SwipeRefreshLayout swipeContainer,
            @NonNull OfferPlatformViewPager vpJetsoBanner) {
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
     * Returns the same CoordinatorLayout that bind received, not a copy or a wrapper.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferPlatformAllSubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater returns the layout's root rather than parent, which is the view
        // bind must receive; parent is still used for layout parameters.
        View root = inflater.inflate(R.layout.fragment_offer_platform_all_sub, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferPlatformAllSubBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Each null result breaks out of this labelled block, skipping the return and reaching the
        // throw. Example: if both bottom_banner_title and swipeContainer are absent, the lookup
        // stops at bottom_banner_title, and only that id appears in the message.
        missingId: {
            // findChildViewById calls findViewById on each direct child of the root in turn, so it
            // finds nested views at any depth but never matches the root itself; on a root that is
            // not a ViewGroup it returns null.
            id = R.id.bottom_banner_card;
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

            // The club lookups come in button, icon and text triples for filter, order and search,
            // and each id is checked on its own. A layout that keeps a button but drops its icon
            // therefore fails at that icon's id.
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
            // The cast is unchecked against the layout, so if the view under
            // collapsing_toolbar_layout has another type, bind throws ClassCastException here
            // instead of the missing-view exception.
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
            // If two views in the tree share this id, only the first one found by walking the
            // root's children in order is bound.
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
            // swipeContainer is bound like any other child; the only check here is that the id
            // exists and the view casts to SwipeRefreshLayout.
            SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.vp_jetso_banner;
            // This is the last of the twenty-four lookups; reaching the return below means every
            // id was found.
            OfferPlatformViewPager vpJetsoBanner = (OfferPlatformViewPager) ViewBindings.findChildViewById(rootView, id);
            if (vpJetsoBanner == null) {
                break missingId;
            }

            // The root cast happens only after all lookups pass, so a missing child is always
            // reported before a wrong root type, which would throw ClassCastException here.
            return new OfferPlatformAllSubBinding((CoordinatorLayout) rootView, bottomBannerCard,
                    bottomBannerImage, bottomBannerLayout, bottomBannerMenuBtn,
                    bottomBannerStatusLayout, bottomBannerStatusTitle, bottomBannerTitle,
                    clubFilterBtn, clubFilterIv, clubFilterTv, clubOrderBtn, clubOrderIv,
                    clubOrderTv, clubSearchBtn, clubSearchIv, clubSearchTv, collapsingToolbarLayout,
                    imageViewRightArrow, indicatorJetsoBanner, layoutJetsoBanner,
                    offerPlatformCategoryContainer, offerPlatformCategoryTab, swipeContainer,
                    vpJetsoBanner);
        }
        // Because id still holds the lookup that failed, getResourceName gives that view's name,
        // such as package:id/swipeContainer, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
