package com.caltania.projectPCL.luckydraw.wawawagame.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import l9.c_2

@Parcelize
data class PrizeRound(
    @c_2("round")
    var _round: Int? = 0,
    @c_2("checkinTime")
    var _checkinTime: Int? = 0,
    @c_2("prizeId")
    var _prizeId: Int? = 0,
    @c_2("status")
    var _status: String? = ""


) : Parcelable {
    companion object {
        const val ROUND_STATUS_CHECKED = "C"
        const val ROUND_STATUS_AVAILABLE = "A"
        const val ROUND_STATUS_NOT_AVAILABLE = "N"
    }

    /**
     * These getters turn null into 0 or an empty string, so callers never see null. An empty
     * status matches none of the ROUND_STATUS codes.
     */
    fun getRound(): Int {
        return _round ?: 0
    }
    fun getCheckinTime(): Int {
        return _checkinTime ?: 0
    }
    fun getPrizeId(): Int {
        return _prizeId ?: 0
    }
    fun getStatus(): String {
        return _status ?: ""
    }
}
