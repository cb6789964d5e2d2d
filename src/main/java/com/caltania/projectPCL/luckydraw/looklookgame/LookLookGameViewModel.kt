package com.caltania.projectPCL.luckydraw.looklookgame

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookPrewardPrizes
import com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookWewardPrizes
import com.caltania.projectPCL.luckydraw.spotwin.models.InstantReward

/** The look-look game screens' calls (LookLookGameRepository); each load answers once, null on failure. */
class LookLookGameViewModel(application: Application) : AndroidViewModel(application) {

    fun getPrewardPrizes(rewardProgramId: String): LiveData<LookLookPrewardPrizes?> =
        LookLookGameRepository.getPrewardPrizes(getApplication(), rewardProgramId)

    fun getWewardPrizes(token: String): LiveData<LookLookWewardPrizes?> =
        LookLookGameRepository.getWewardPrizes(getApplication(), token)

    fun instantDraw(token: String, prizeId: String): LiveData<InstantReward?> =
        LookLookGameRepository.instantDraw(getApplication(), token, prizeId)

    fun drawInstantReward(locationId: String, prizeId: String): LiveData<InstantReward?> =
        LookLookGameRepository.drawInstantReward(getApplication(), locationId, prizeId)
}
