/*
 * Carries a list of daily offers on top of the inherited common response fields.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import com.caltania.projectPCL.common.models.ResponseObject;

import java.util.ArrayList;
import java.util.List;

public class DailyOfferResponse extends ResponseObject {

    /**
     * Starts empty, so the getter returns non-null unless the setter is passed null.
     */
    private List<DailyOffer> dailyOffers = new ArrayList<>();

    public List<DailyOffer> getDailyOffers() {
        return dailyOffers;
    }

    public void setDailyOffers(List<DailyOffer> dailyOffers) {
        this.dailyOffers = dailyOffers;
    }
}
