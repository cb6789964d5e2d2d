/*
 * Supplies a prize click listener that ignores every tap, so tapped prize rows do nothing.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import com.caltania.projectPCL.cms.models.Code;

public final class EmptyPrizeClickListener implements LuckyDrawPrizeAdapter.OnPrizeClickListener {
    EmptyPrizeClickListener() {
    }

    @Override
    public void onPrizeClick(Code code) {
    }
}
