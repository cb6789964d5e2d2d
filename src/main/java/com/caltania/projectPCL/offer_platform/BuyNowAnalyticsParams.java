/*
 * Analytics parameter map holding a fixed item name plus the offer name and category of the
 * fragment's selected promotion.
 */
package com.caltania.projectPCL.offer_platform;

import java.util.HashMap;

public final class BuyNowAnalyticsParams extends HashMap<String, String> {
    BuyNowAnalyticsParams(OfferPlatformDetailsFragment instance)
    {
        this.put("item_name", "buy now");
        this.put("offer_name", instance.getPromotion().getPromotionName());
        this.put("offer_category", instance.getPromotion().getPromotionCategory());
    }
}
