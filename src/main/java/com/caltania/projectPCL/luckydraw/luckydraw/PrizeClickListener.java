package com.caltania.projectPCL.luckydraw.luckydraw;

import com.caltania.projectPCL.cms.models.Code;

/**
 * Prize listener used by the onboarding screen. Its package-private constructor limits creation to
 * this package.
 */
public final class PrizeClickListener implements LuckyDrawPrizeAdapter.OnPrizeClickListener {

	PrizeClickListener() {
	}

	@Override
	public void onPrizeClick(Code luckyDrawPrize) {
		// A prize click needs no action here
	}
}
