package com.valdenix.hcesdk.worldcup;

import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawItem;

/**
 * One chance entry of the world-cup campaign (WorldCupFragment), read from a lucky-draw item of
 * reward/getLuckyDraws. Total chances = accumChance and drawn ("Y" shows the result button)
 * = drewInd, as on the lucky-draw overview. The response holds no payment count or level
 * multiplier, so every chance is at base level "1" and its payment count is the chance count
 * (formula payment count x level = total chances).
 */
public final class WorldCupChance {
    private final LuckyDrawItem item;

    public WorldCupChance(LuckyDrawItem item) {
        this.item = item;
    }

    /** Qualifying payments. */
    public String getPaymentCount() {
        return item.getAccumChance();
    }

    /** Level / chance multiplier ("1", "2", "3" or "5"). */
    public String getLevel() {
        return "1";
    }

    /** "Y" once the draw has been made. */
    public String getDrewInd() {
        return item.getDrewInd();
    }

    /** Total chances. */
    public String getTotalChances() {
        return item.getAccumChance();
    }
}
