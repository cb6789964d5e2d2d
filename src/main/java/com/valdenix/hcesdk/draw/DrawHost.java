package com.valdenix.hcesdk.draw;

/** Host of the lucky-draw reward page (LuckyDrawRewardFragment): a share button was tapped. */
public interface DrawHost {
    void onDrawFinished();
}
