/*
 * Carries the notice-fetch reply: the common ResponseObject fields plus the notice list and the
 * unread chatbot push count, both read by CustomerNoticeManager.fetchNotices.
 */
package com.caltania.projectPCL.customer_notice.models;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.main.models.CustomerNotice;
import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomerNoticeResponse extends ResponseObject {
    /**
     * Starts as an empty list, and the count starts as AppConstants.ZERO, until a setter replaces
     * them.
     */
    private List<CustomerNotice> customerNotices = new ArrayList<>();
    private BigDecimal omniUnreadPushCount = AppConstants.ZERO;

    public List<CustomerNotice> getCustomerNotices() {
        return customerNotices;
    }

    public BigDecimal getOmniUnreadPushCount() {
        return omniUnreadPushCount;
    }

    public void setCustomerNotices(List<CustomerNotice> customerNotices) {
        this.customerNotices = customerNotices;
    }

    public void setOmniUnreadPushCount(BigDecimal omniUnreadPushCount) {
        this.omniUnreadPushCount = omniUnreadPushCount;
    }
}
