/*
 * Analytics parameter map holding only the offer name and category of the fragment's selected
 * promotion; getPromotion must already be set.
 */
package com.caltania.projectPCL.offer_platform;

import java.util.HashMap;

public final class DisclaimerAnalyticsParams extends HashMap<String, String> {
    DisclaimerAnalyticsParams(OfferPlatformDetailsFragment instance)
    {
        this.put("offer_name", instance.getPromotion().getPromotionName());
        this.put("offer_category", instance.getPromotion().getPromotionCategory());
    }
}
