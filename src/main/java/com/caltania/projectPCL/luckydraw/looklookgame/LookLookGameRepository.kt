package com.caltania.projectPCL.luckydraw.looklookgame

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.Request
import com.caltania.projectPCL.common.models.ResponseObject
import com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookPrewardPrizes
import com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookWewardPrizes
import com.caltania.projectPCL.luckydraw.spotwin.models.InstantReward
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager

/**
 * The look-look game's calls to the bank. Each returns a LiveData that receives one value: the
 * answer, or null when the request failed (prize lists also when the bank refused them; the draw
 * screens check a draw's answer themselves).
 */
object LookLookGameRepository {

    /** reward/getPrizeForPrewardGame: the check-in rounds of the program. */
    fun getPrewardPrizes(context: Context, rewardProgram: String): LiveData<LookLookPrewardPrizes?> =
        post(context, "reward/getPrizeForPrewardGame", mapOf("rewardProgram" to rewardProgram), LookLookPrewardPrizes::class.java, true)

    /** reward/getPrizeForWewardGame: the prizes a draw token can win. */
    fun getWewardPrizes(context: Context, token: String): LiveData<LookLookWewardPrizes?> =
        post(context, "reward/getPrizeForWewardGame", mapOf("token" to token), LookLookWewardPrizes::class.java, true)

    /** reward/instantDraw: spends the draw token; the bank draws the prize. */
    fun instantDraw(context: Context, token: String, prizeId: String): LiveData<InstantReward?> =
        post(context, "reward/instantDraw", mapOf("luckyDrawToken" to token, "prizeId" to prizeId), InstantReward::class.java, false)

    /** reward/drawInstantReward: claims the prize of a check-in round. */
    fun drawInstantReward(context: Context, locationId: String, prizeId: String): LiveData<InstantReward?> =
        post(context, "reward/drawInstantReward", mapOf("locationId" to locationId, "prizeId" to prizeId), InstantReward::class.java, false)

    private fun <T : ResponseObject> post(context: Context, service: String, body: Map<String, String>, type: Class<T>, checked: Boolean): LiveData<T?> {
        val data = MutableLiveData<T?>()
        val network = NetworkManager.getInstance(context)
        network.addToRequestQueue(EncryptedJsonRequest(Request.Method.POST, body, NetworkManager.buildUrl(service), type,
            { response -> data.value = if (!checked || network.handleResponse(response, true)) response else null },
            { data.value = null }))
        return data
    }
}
