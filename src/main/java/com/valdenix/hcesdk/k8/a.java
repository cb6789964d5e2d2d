package com.valdenix.hcesdk.k8;

import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawItem;

/**
 * One chance entry of the world-cup campaign (WorldCupFragment), read from a lucky-draw item of
 * reward/getLuckyDraws. j() total chances = accumChance and c() drawn ("Y" shows the result button)
 * = drewInd, as on the lucky-draw overview. The response holds no payment count or level
 * multiplier, so every chance is at base level "1" and its payment count is the chance count
 * (formula a x b = j).
 */
public final class a {
    private final LuckyDrawItem item;

    public a(LuckyDrawItem item) {
        this.item = item;
    }

    /** Qualifying payments. */
    public String a() {
        return item.getAccumChance();
    }

    /** Level / chance multiplier ("1", "2", "3" or "5"). */
    public String b() {
        return "1";
    }

    /** "Y" once the draw has been made. */
    public String c() {
        return item.getDrewInd();
    }

    /** Total chances. */
    public String j() {
        return item.getAccumChance();
    }
}
