package com.valdenix.hcesdk.listener;

import com.valdenix.hcesdk.draw.DrawHost;

/**
 * A screen that shares what it shows (LuckyDrawRewardDetailActivity). The reward page it hosts
 * reports its share buttons as DrawHost.onDrawFinished, which is this.
 */
public interface ShareClickListener extends DrawHost {
    void onShareClick();

    @Override
    default void onDrawFinished() {
        onShareClick();
    }
}
