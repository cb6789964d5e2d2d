package com.caltania.projectPCL.luckydraw.wawawagame.models

import android.os.Parcelable
import com.caltania.projectPCL.cms.models.Reward
import kotlinx.parcelize.Parcelize
import l9.c_2

/**
 * reward has no c_2 annotation, unlike the other fields, but Parcelize still includes it in the
 * parcel.
 */
@Parcelize
data class TierPrizes(
    @c_2("tier")
    var _tier: Int?,
    @c_2("tierStatus")
    var _tierStatus: String?,
    @c_2("prizeId")
    var _prizeId: Int?,
    @c_2("targetSpendingAmount")
    var _targetSpendingAmount: Int?,
    @c_2("discount")
    var _discount: String?,
    @c_2("doubleInd")
    var _doubleInd: String?,
    var reward: Reward?

) : Parcelable {
    companion object {
        const val TIER_STATUS_REACHED = "R"
        const val TIER_STATUS_NOT_REACHED = "P"

        const val DISCOUNT_NORMAL_SPENDING_THRESHOLD= "N"
        const val DISCOUNT_ENTITLED_SPECIAL_SPENDING_THRESHOLD = "Y"

        const val DOUBLE_SINGLE_PREWARD_PRIZE = "N"
        const val DOUBLE_ENTITLED_DOUBLE_PREWARD_PRIZE = "Y"
    }

    /**
     * Unlike the other getters, tier stays nullable, so callers must handle a missing tier.
     */
    fun getTier(): Int? {
        return _tier
    }

    /**
     * An empty fallback here, in discount or in doubleInd matches none of the companion codes.
     */
    fun getTierStatus(): String {
        return _tierStatus ?: ""
    }
    fun getPrizeId(): Int {
        return _prizeId ?: 0
    }
    fun getTargetSpendingAmount(): Int {
        return _targetSpendingAmount ?: 0
    }
    fun getDiscount(): String {
        return _discount ?: ""
    }
    fun getDoubleInd(): String {
        return _doubleInd ?: ""
    }

}
