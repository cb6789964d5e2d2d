package com.valdenix.hcesdk.data;

import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawItem;

/**
 * A draw of the world-cup campaign as the registration screen sees it, read from a lucky-draw item
 * of reward/getLuckyDraws. The status flag is "N" (closed for registration) once the item's phase
 * has ended (phaseStatus E of LuckyDrawItem.luckyDrawMonthStatus), else "Y".
 */
public final class DrawItem {
    private final LuckyDrawItem item;

    public DrawItem(LuckyDrawItem item) {
        this.item = item;
    }

    public String getStatusFlag() {
        return LuckyDrawItem.luckyDrawMonthStatus.E.name().equals(item.getPhaseStatus()) ? "N" : "Y";
    }
}
