/*
 * Looks up the views of the fragment_world_cup_main layout by resource ID and holds them in final
 * fields of one immutable object. Control enters through inflate, which creates the view tree and
 * may attach it to a parent, or through bind, which takes an existing tree. Both paths end in
 * bind, which fetches 49 views in a fixed order and passes them, together with the root, to the
 * private constructor. If any lookup returns null, bind stops at the first missing ID and throws a
 * NullPointerException naming that resource, so a returned instance never holds a null view.
 * Instances share no state, and each one refers only to the tree it was bound to.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.offer_platform.OfferPlatformViewPager;
import androidx.viewbinding.ViewBindings;

import me.relex.circleindicator.CircleIndicator;

/**
 * Instances can only be obtained through bind or inflate, because the constructor is private; the
 * views they hold stay attached to whatever hierarchy they were found in.
 */
public final class WorldCupMainBinding {
    /**
     * Each public field refers to one view found under the root by its ID, and its declared type
     * must match the class the layout uses for that ID, or the cast in bind fails.
     */
    public final ImageView arrowIvImage;
    public final LinearLayout bottomSheetTitleLayout;
    public final ImageView closeButton;
    public final View divider;
    public final Guideline guidelineVertical;
    /**
     * Only the reference is stored here; nothing in this class sets an adapter or a layout manager
     * on this list, so that setup falls to the caller.
     */
    public final RecyclerView prizeRecyclerView;
    /**
     * Kept private and typed as RelativeLayout because bind casts the bound root to that class;
     * getRootView is the only way it leaves the object.
     */
    private final RelativeLayout rootView;
    public final TextView tncText;
    /**
     * Typed as TextView, not Button, so listeners and text are set through the TextView API.
     */
    public final TextView worldCupBackButton;
    public final ImageView worldCupBallImage;
    public final ImageView worldCupChanceArrowImage;
    public final ConstraintLayout worldCupChanceLayout;
    public final ConstraintLayout worldCupChanceDetailLayout;
    public final TextView worldCupChanceHintText;
    public final ImageView worldCupChanceImage;
    public final LinearLayout worldCupChanceLinearLayout;
    public final TextView worldCupChanceLevelText;
    public final ConstraintLayout worldCupChanceShortLayout;
    public final TextView worldCupChanceText;
    /**
     * Typed as ConstraintLayout, so callers get a container view rather than a widget; its child
     * views are reached through it or through the other fields.
     */
    public final ConstraintLayout worldCupDetailButton;
    public final View worldCupGoBackground;
    public final TextView worldCupGoText;
    /**
     * The indicator and the pager below are stored separately; nothing in this class links them,
     * so any wiring between the two must be done by the caller.
     */
    public final CircleIndicator worldCupGrandBannerIndicator;
    public final ConstraintLayout worldCupGrandBannerLayout;
    public final ImageView worldCupGrandBannerImage;
    /**
     * Declared with the project's OfferPlatformViewPager type, so the layout must use that class
     * for this ID or the cast in bind throws ClassCastException.
     */
    public final OfferPlatformViewPager worldCupGrandBannerPager;
    public final TextView worldCupGrandCountSuffixText;
    public final TextView worldCupGrandCountText;
    public final ImageView worldCupGrandDetailAdditionFireImage;
    public final TextView worldCupGrandDetailAdditionText;
    public final TextView worldCupGrandDetailAdditionTitleText;
    public final TextView worldCupGrandDetailCountFormulaText;
    public final TextView worldCupGrandDetailCountSuffixText;
    public final TextView worldCupGrandDetailCountText;
    public final LinearLayout worldCupGrandDetailMethodLinearLayout;
    public final LinearLayout worldCupGrandDetailMethodSubLinearLayout;
    public final TextView worldCupGrandDetailPaymentText;
    public final TextView worldCupGrandDetailPaymentTitleText;
    public final TextView worldCupGrandDetailTotalCountFormulaText;
    public final TextView worldCupGrandDetailTotalText;
    public final ImageView worldCupLevelImage;
    /**
     * Bound to the resource ID worldCupLincenceTV, and the next field to worldCupLincenceVideoTV;
     * search the layout for those spellings, not for the field names.
     */
    public final TextView worldCupLicenceText;
    public final TextView worldCupLicenceVideoText;
    public final TextView worldCupMainTitleText;
    public final LinearLayout worldCupPrizeLinearLayout;
    public final ImageView worldCupReloadButton;
    /**
     * Like worldCupDetailButton, this is a ConstraintLayout, so it is handled as a container and
     * not as a Button.
     */
    public final ConstraintLayout worldCupResultButton;
    public final View worldCupTitleRounded;
    /**
     * Only the reference is held; this class sets no video source and starts no playback.
     */
    public final VideoView worldCupVideoView;
    public final ImageView worldCupVideoImage;

    /**
     * Parameter order mirrors the field order and must match the argument order of the call in
     * bind; neighbours of the same type, such as the many TextViews, would compile if swapped but
     * would then bind the wrong views.
     */
    private WorldCupMainBinding(RelativeLayout rootView, ImageView arrowIvImage, 
            LinearLayout bottomSheetTitleLayout, ImageView closeButton, 
            View divider, Guideline guidelineVertical, 
            RecyclerView prizeRecyclerView, TextView tncText, 
            TextView worldCupBackButton, ImageView worldCupBallImage, 
            ImageView worldCupChanceArrowImage, 
            ConstraintLayout worldCupChanceLayout, 
            ConstraintLayout worldCupChanceDetailLayout, 
            TextView worldCupChanceHintText, ImageView worldCupChanceImage, 
            LinearLayout worldCupChanceLinearLayout, 
            TextView worldCupChanceLevelText, 
            ConstraintLayout worldCupChanceShortLayout, 
            TextView worldCupChanceText, ConstraintLayout worldCupDetailButton, 
            View worldCupGoBackground, TextView worldCupGoText, 
            CircleIndicator worldCupGrandBannerIndicator, 
            ConstraintLayout worldCupGrandBannerLayout, 
            ImageView worldCupGrandBannerImage, 
            OfferPlatformViewPager worldCupGrandBannerPager, 
            TextView worldCupGrandCountSuffixText, TextView worldCupGrandCountText, 
            ImageView worldCupGrandDetailAdditionFireImage, 
            TextView worldCupGrandDetailAdditionText, 
            TextView worldCupGrandDetailAdditionTitleText, 
            TextView worldCupGrandDetailCountFormulaText, 
            TextView worldCupGrandDetailCountSuffixText, 
            TextView worldCupGrandDetailCountText, 
            LinearLayout worldCupGrandDetailMethodLinearLayout, 
            LinearLayout worldCupGrandDetailMethodSubLinearLayout, 
            TextView worldCupGrandDetailPaymentText, 
            TextView worldCupGrandDetailPaymentTitleText, 
            TextView worldCupGrandDetailTotalCountFormulaText, 
            TextView worldCupGrandDetailTotalText, ImageView worldCupLevelImage, 
            TextView worldCupLicenceText, TextView worldCupLicenceVideoText, 
            TextView worldCupMainTitleText, 
            LinearLayout worldCupPrizeLinearLayout, ImageView worldCupReloadButton, 
            ConstraintLayout worldCupResultButton, View worldCupTitleRounded, 
            VideoView worldCupVideoView, ImageView worldCupVideoImage) {
        // Plain assignments with no null checks: non-null values are ensured by bind, the only
        // caller, which returns early through its labelled block before any null reaches here.
        this.rootView = rootView;
        this.arrowIvImage = arrowIvImage;
        this.bottomSheetTitleLayout = bottomSheetTitleLayout;
        this.closeButton = closeButton;
        this.divider = divider;
        this.guidelineVertical = guidelineVertical;
        this.prizeRecyclerView = prizeRecyclerView;
        this.tncText = tncText;
        this.worldCupBackButton = worldCupBackButton;
        this.worldCupBallImage = worldCupBallImage;
        this.worldCupChanceArrowImage = worldCupChanceArrowImage;
        this.worldCupChanceLayout = worldCupChanceLayout;
        this.worldCupChanceDetailLayout = worldCupChanceDetailLayout;
        this.worldCupChanceHintText = worldCupChanceHintText;
        this.worldCupChanceImage = worldCupChanceImage;
        this.worldCupChanceLinearLayout = worldCupChanceLinearLayout;
        this.worldCupChanceLevelText = worldCupChanceLevelText;
        this.worldCupChanceShortLayout = worldCupChanceShortLayout;
        this.worldCupChanceText = worldCupChanceText;
        this.worldCupDetailButton = worldCupDetailButton;
        this.worldCupGoBackground = worldCupGoBackground;
        this.worldCupGoText = worldCupGoText;
        this.worldCupGrandBannerIndicator = worldCupGrandBannerIndicator;
        this.worldCupGrandBannerLayout = worldCupGrandBannerLayout;
        this.worldCupGrandBannerImage = worldCupGrandBannerImage;
        this.worldCupGrandBannerPager = worldCupGrandBannerPager;
        this.worldCupGrandCountSuffixText = worldCupGrandCountSuffixText;
        this.worldCupGrandCountText = worldCupGrandCountText;
        this.worldCupGrandDetailAdditionFireImage = worldCupGrandDetailAdditionFireImage;
        this.worldCupGrandDetailAdditionText = worldCupGrandDetailAdditionText;
        this.worldCupGrandDetailAdditionTitleText = worldCupGrandDetailAdditionTitleText;
        this.worldCupGrandDetailCountFormulaText = worldCupGrandDetailCountFormulaText;
        this.worldCupGrandDetailCountSuffixText = worldCupGrandDetailCountSuffixText;
        this.worldCupGrandDetailCountText = worldCupGrandDetailCountText;
        this.worldCupGrandDetailMethodLinearLayout = worldCupGrandDetailMethodLinearLayout;
        this.worldCupGrandDetailMethodSubLinearLayout = worldCupGrandDetailMethodSubLinearLayout;
        this.worldCupGrandDetailPaymentText = worldCupGrandDetailPaymentText;
        this.worldCupGrandDetailPaymentTitleText = worldCupGrandDetailPaymentTitleText;
        this.worldCupGrandDetailTotalCountFormulaText = worldCupGrandDetailTotalCountFormulaText;
        this.worldCupGrandDetailTotalText = worldCupGrandDetailTotalText;
        this.worldCupLevelImage = worldCupLevelImage;
        this.worldCupLicenceText = worldCupLicenceText;
        this.worldCupLicenceVideoText = worldCupLicenceVideoText;
        this.worldCupMainTitleText = worldCupMainTitleText;
        this.worldCupPrizeLinearLayout = worldCupPrizeLinearLayout;
        this.worldCupReloadButton = worldCupReloadButton;
        this.worldCupResultButton = worldCupResultButton;
        this.worldCupTitleRounded = worldCupTitleRounded;
        this.worldCupVideoView = worldCupVideoView;
        this.worldCupVideoImage = worldCupVideoImage;
    }

    /**
     * Returns the exact object that was passed to bind, so after inflate it is the layout's own
     * root, never the parent it may have been added to.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates the layout and binds it in one step; attachToParent decides only whether the new
     * root is added to parent, and it never changes which view becomes the binding root.
     */
    public static WorldCupMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root itself; passing true would return
        // parent, and bind would then cast and search the wrong view. A non-null parent still lets
        // the inflater build layout params for the root from parent's type.
        View root = inflater.inflate(R.layout.fragment_world_cup_main, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this call throws a
            // NullPointerException after the layout has already been inflated.
            parent.addView(root);
        }
        // The root is bound whether or not it was attached, so a missing view is reported the same
        // way in both cases.
        return bind(root);
    }

    /**
     * Searches rootView for each required ID in turn, records the ID of the current lookup, and
     * leaves the labelled block at the first null result. On success it builds the binding; on
     * failure it converts the recorded ID into a resource name for the exception message.
     */
    public static WorldCupMainBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still identifies the view
        // that was missing.
        int id;
        // The label missingId and the String local of the same name further down do not clash,
        // because Java keeps statement labels in a separate namespace from variables.
        missingId: {
            // Each step assigns id before searching, which is what lets the failure path name the
            // exact view. If a new lookup is added without this assignment, a failure would report
            // the previous ID instead.
            id = R.id.arrowIV;
            ImageView arrowIvImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowIvImage == null) {
                break missingId;
            }

            id = R.id.bottomSheetTitleLL;
            LinearLayout bottomSheetTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetTitleLayout == null) {
                break missingId;
            }

            id = R.id.closeBTN;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.divider;
            // Fetched as a plain View with no cast, so any view class the layout uses for this ID
            // is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.guidelineVertical;
            // A Guideline is a ConstraintLayout helper view and is fetched like any other view;
            // the cast requires the layout to declare this ID as a Guideline.
            Guideline guidelineVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineVertical == null) {
                break missingId;
            }

            id = R.id.prizeRV;
            // Every cast in this block throws ClassCastException if the layout uses a different
            // view class for the ID. That fails differently from a missing view, which triggers
            // the break instead.
            RecyclerView prizeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (prizeRecyclerView == null) {
                break missingId;
            }

            id = R.id.tncTV;
            TextView tncText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tncText == null) {
                break missingId;
            }

            id = R.id.worldCupBackBTN;
            TextView worldCupBackButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupBackButton == null) {
                break missingId;
            }

            id = R.id.worldCupBallIV;
            ImageView worldCupBallImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupBallImage == null) {
                break missingId;
            }

            id = R.id.worldCupChanceArrowIV;
            ImageView worldCupChanceArrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupChanceArrowImage == null) {
                break missingId;
            }

            id = R.id.worldCupChanceCL;
            ConstraintLayout worldCupChanceLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupChanceLayout == null) {
                break missingId;
            }

            id = R.id.worldCupChanceDetailCL;
            ConstraintLayout worldCupChanceDetailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupChanceDetailLayout == null) {
                break missingId;
            }

            id = R.id.worldCupChanceHintTV;
            TextView worldCupChanceHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupChanceHintText == null) {
                break missingId;
            }

            id = R.id.worldCupChanceIV;
            ImageView worldCupChanceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupChanceImage == null) {
                break missingId;
            }

            id = R.id.worldCupChanceLL;
            LinearLayout worldCupChanceLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupChanceLinearLayout == null) {
                break missingId;
            }

            id = R.id.worldCupChanceLevelTV;
            TextView worldCupChanceLevelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupChanceLevelText == null) {
                break missingId;
            }

            id = R.id.worldCupChanceShortCL;
            ConstraintLayout worldCupChanceShortLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupChanceShortLayout == null) {
                break missingId;
            }

            id = R.id.worldCupChanceTV;
            TextView worldCupChanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupChanceText == null) {
                break missingId;
            }

            id = R.id.worldCupDetailBTN;
            ConstraintLayout worldCupDetailButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupDetailButton == null) {
                break missingId;
            }

            id = R.id.worldCupGoBg;
            View worldCupGoBackground = ViewBindings.findChildViewById(rootView, id);
            if (worldCupGoBackground == null) {
                break missingId;
            }

            id = R.id.worldCupGoTV;
            TextView worldCupGoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGoText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandBannerCI;
            // CircleIndicator comes from the me.relex library, so the layout must declare exactly
            // that class for this ID.
            CircleIndicator worldCupGrandBannerIndicator = (CircleIndicator) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandBannerIndicator == null) {
                break missingId;
            }

            id = R.id.worldCupGrandBannerCL;
            ConstraintLayout worldCupGrandBannerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandBannerLayout == null) {
                break missingId;
            }

            id = R.id.worldCupGrandBannerIV;
            ImageView worldCupGrandBannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandBannerImage == null) {
                break missingId;
            }

            id = R.id.worldCupGrandBannerVP;
            // Found by the same generic lookup as the platform views; only the cast ties it to the
            // project's pager class.
            OfferPlatformViewPager worldCupGrandBannerPager = (OfferPlatformViewPager) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandBannerPager == null) {
                break missingId;
            }

            id = R.id.worldCupGrandCountSuffixTV;
            TextView worldCupGrandCountSuffixText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandCountSuffixText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandCountTV;
            TextView worldCupGrandCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandCountText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailAdditionFireIV;
            ImageView worldCupGrandDetailAdditionFireImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailAdditionFireImage == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailAdditionTV;
            TextView worldCupGrandDetailAdditionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailAdditionText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailAdditionTitleTV;
            TextView worldCupGrandDetailAdditionTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailAdditionTitleText == null) {
                break missingId;
            }

            // The resource ID ends in "Tv" with a lowercase v, unlike most IDs here; the same
            // holds for worldCupGrandDetailTotalCountFormulaTv below.
            id = R.id.worldCupGrandDetailCountFormulaTv;
            TextView worldCupGrandDetailCountFormulaText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailCountFormulaText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailCountSuffixTV;
            TextView worldCupGrandDetailCountSuffixText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailCountSuffixText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailCountTV;
            TextView worldCupGrandDetailCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailCountText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailMethodLL;
            LinearLayout worldCupGrandDetailMethodLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailMethodLinearLayout == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailMethodSubLL;
            LinearLayout worldCupGrandDetailMethodSubLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailMethodSubLinearLayout == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailPaymentTV;
            TextView worldCupGrandDetailPaymentText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailPaymentText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailPaymentTitleTV;
            TextView worldCupGrandDetailPaymentTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailPaymentTitleText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailTotalCountFormulaTv;
            TextView worldCupGrandDetailTotalCountFormulaText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailTotalCountFormulaText == null) {
                break missingId;
            }

            id = R.id.worldCupGrandDetailTotalTV;
            TextView worldCupGrandDetailTotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupGrandDetailTotalText == null) {
                break missingId;
            }

            id = R.id.worldCupLevelIV;
            ImageView worldCupLevelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupLevelImage == null) {
                break missingId;
            }

            // The ID spelling is worldCupLincenceTV while the field is worldCupLicenceText;
            // renaming either side without the other breaks this lookup at run time, not at
            // compile time.
            id = R.id.worldCupLincenceTV;
            TextView worldCupLicenceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupLicenceText == null) {
                break missingId;
            }

            id = R.id.worldCupLincenceVideoTV;
            TextView worldCupLicenceVideoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupLicenceVideoText == null) {
                break missingId;
            }

            id = R.id.worldCupMainTitleTV;
            TextView worldCupMainTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupMainTitleText == null) {
                break missingId;
            }

            id = R.id.worldCupPrizeLL;
            LinearLayout worldCupPrizeLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupPrizeLinearLayout == null) {
                break missingId;
            }

            id = R.id.worldCupReloadBTN;
            ImageView worldCupReloadButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupReloadButton == null) {
                break missingId;
            }

            id = R.id.worldCupResultBTN;
            ConstraintLayout worldCupResultButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldCupResultButton == null) {
                break missingId;
            }

            id = R.id.worldCupTitleRounded;
            View worldCupTitleRounded = ViewBindings.findChildViewById(rootView, id);
            if (worldCupTitleRounded == null) {
                break missingId;
            }

            id = R.id.worldCupVV;
            VideoView worldCupVideoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupVideoView == null) {
                break missingId;
            }

            // This is the last of the 49 lookups, so reaching the return below means every
            // required view was found and none is null.
            id = R.id.worldCupVideoIV;
            ImageView worldCupVideoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldCupVideoImage == null) {
                break missingId;
            }

            // The root is cast here, after all lookups have succeeded, so a root that is not a
            // RelativeLayout throws ClassCastException only when every child view is present.
            return new WorldCupMainBinding((RelativeLayout) rootView, arrowIvImage,
                    bottomSheetTitleLayout, closeButton, divider, guidelineVertical,
                    prizeRecyclerView, tncText, worldCupBackButton, worldCupBallImage,
                    worldCupChanceArrowImage, worldCupChanceLayout, worldCupChanceDetailLayout,
                    worldCupChanceHintText, worldCupChanceImage, worldCupChanceLinearLayout,
                    worldCupChanceLevelText, worldCupChanceShortLayout, worldCupChanceText,
                    worldCupDetailButton, worldCupGoBackground, worldCupGoText,
                    worldCupGrandBannerIndicator, worldCupGrandBannerLayout, worldCupGrandBannerImage,
                    worldCupGrandBannerPager, worldCupGrandCountSuffixText, worldCupGrandCountText,
                    worldCupGrandDetailAdditionFireImage, worldCupGrandDetailAdditionText,
                    worldCupGrandDetailAdditionTitleText, worldCupGrandDetailCountFormulaText,
                    worldCupGrandDetailCountSuffixText, worldCupGrandDetailCountText,
                    worldCupGrandDetailMethodLinearLayout, worldCupGrandDetailMethodSubLinearLayout,
                    worldCupGrandDetailPaymentText, worldCupGrandDetailPaymentTitleText,
                    worldCupGrandDetailTotalCountFormulaText, worldCupGrandDetailTotalText,
                    worldCupLevelImage, worldCupLicenceText, worldCupLicenceVideoText,
                    worldCupMainTitleText, worldCupPrizeLinearLayout, worldCupReloadButton,
                    worldCupResultButton, worldCupTitleRounded, worldCupVideoView, worldCupVideoImage);
        }
        // Reached only through a break. For example, if arrowIV and bottomSheetTitleLL are found
        // but closeBTN is not, id still holds R.id.closeBTN, and getResourceName returns it in
        // package:type/entry form, ending in ":id/closeBTN".
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than a null being returned, so callers never
        // receive a partly bound object; the message names only the first missing view, even if
        // later ones are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
