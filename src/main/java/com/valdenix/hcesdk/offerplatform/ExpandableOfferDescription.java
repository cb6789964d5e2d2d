/*
 * Collapses a long offer description to a 200dp height and lets an arrow row switch it between
 * that height and its full height with an animation. bindExpandable posts the measurement so it
 * runs after the text view has been laid out. Text that fits hides the arrow row. Otherwise the
 * full height is saved in collapsedHeight and the click handler flips the shared expanded flag.
 * Each click also sends an analytics event that describes the promotion.
 */
package com.valdenix.hcesdk.offerplatform;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ViewHeightAnimator;

import java.util.HashMap;
import java.util.Map;

public class ExpandableOfferDescription extends BaseFragment<PromotionView> {
    private final float collapsedMaxHeightDp = 200f;
    private boolean expanded = false;
    private int collapsedHeight;

    /**
     * Before layout getHeight() returns 0, so the check is posted to run after the view is
     * measured. A null text view leaves everything as it is.
     */
    public final void bindExpandable(Context context, TextView descTv, ImageView descArrowIv, LinearLayout descArrowLayout) {
        if (descTv != null) {
            ExpandableOfferDescription offerDescription = this;
            descTv.post(() -> applyCollapse(offerDescription, descTv, descArrowLayout, descArrowIv, context));
        }
    }

    private static final void applyCollapse(ExpandableOfferDescription offerDescription, TextView descTv, LinearLayout descArrowLayout, ImageView descArrowIv, Context context) {
        // Converts 200dp to pixels with the screen density; at density 3.0 this gives 600 px.
        int maxHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offerDescription.collapsedMaxHeightDp, offerDescription.getResources().getDisplayMetrics());
        // Example: a text 900 px tall is higher than 600, so 900 is saved as collapsedHeight and
        // the view is clamped to 600.
        if (descTv.getHeight() > maxHeightPx) {
            offerDescription.collapsedHeight = descTv.getHeight();

            descTv.getLayoutParams().height = maxHeightPx;
            if (descArrowLayout != null) descArrowLayout.setVisibility(View.VISIBLE);
            // Sets the collapsed-state arrow image, the same resource that toggleExpanded sets
            // when collapsing.
            if (descArrowIv != null) descArrowIv.setImageResource(2131166226);
            ViewGroup.LayoutParams lp = descTv.getLayoutParams();
            lp.height = maxHeightPx;
            // setLayoutParams requests a new layout; changing the height field alone does not
            // redraw the view.
            descTv.setLayoutParams(lp);

            if (descArrowLayout != null) {
                descArrowLayout.setOnClickListener(v -> toggleExpanded(offerDescription, context, descArrowIv, descTv, maxHeightPx, v));
            }
        } else {
            if (descArrowLayout != null) {
                descArrowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips expanded first, so the branch below animates toward the new state. In the example,
     * expanding animates from 600 to 900 px and collapsing from 900 back to 600. The event
     * attributes come from the promotion in sharedData, so that promotion must be set before the
     * arrow is clicked.
     */
    private static final void toggleExpanded(ExpandableOfferDescription offerDescription, Context context, ImageView descArrowIv, TextView descTv, int maxHeightPx, View it) {
        offerDescription.expanded = !offerDescription.expanded;

        Map<String, String> attributes = new HashMap<>();
        attributes.put("service", "offer_platform");
        MyRewards myRewards = MyRewards.getInstance(context);
        attributes.put("offer_type", myRewards.getStringInPillarCategoryNamesByCustomerPromotion(offerDescription.sharedData.getPromotion()));
        attributes.put("browsed_promo_code", offerDescription.sharedData.getPromotion().getPromotionCode());
        attributes.put("offer_platform_category", AnalyticsTracker.getCampaignSource());
        AnalyticsTracker.sendCdpEventWithParams(context, null, "cdp_omc_offer_platform", "omc_offer_platform_detail_more_info_click", attributes);

        // mask 12 applies the defaults for the last two arguments
        if (offerDescription.expanded) {
            if (descArrowIv != null) {
                descArrowIv.setImageResource(2131166225);
            }
            ViewHeightAnimator.animateHeight(descTv, maxHeightPx, offerDescription.collapsedHeight, 0L, null, 12, null);
        } else {
            if (descArrowIv != null) {
                descArrowIv.setImageResource(2131166226);
            }
            ViewHeightAnimator.animateHeight(descTv, offerDescription.collapsedHeight, maxHeightPx, 0L, null, 12, null);
        }

    }
}
