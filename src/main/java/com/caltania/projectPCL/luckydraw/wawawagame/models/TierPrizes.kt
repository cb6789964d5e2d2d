/*
 * Carries one spending tier with its prize and target spend as Gson reads it, plus an attached
 * Reward that has no serialized name, and passes it between Android components as a Parcelable.
 * The getters map null to 0 or an empty string, except getTier, which keeps null. The companion's
 * single-letter codes name the values for tierStatus, discount and doubleInd.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.models

import android.os.Parcel
import android.os.Parcelable
import com.caltania.projectPCL.cms.models.Reward
import com.google.gson.annotations.SerializedName

data class TierPrizes(
    @SerializedName("tier")
    var _tier: Int?,
    @SerializedName("tierStatus")
    var _tierStatus: String?,
    @SerializedName("prizeId")
    var _prizeId: Int?,
    @SerializedName("targetSpendingAmount")
    var _targetSpendingAmount: Int?,
    @SerializedName("discount")
    var _discount: String?,
    @SerializedName("doubleInd")
    var _doubleInd: String?,
    var reward: Reward?

) : Parcelable {
    // Written by hand in place of @Parcelize (no parcelize compiler plugin in this build).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these writes must match createFromParcel field for field, and writeValue
        // keeps a null Int distinct from 0.
        dest.writeValue(_tier); dest.writeString(_tierStatus); dest.writeValue(_prizeId); dest.writeValue(_targetSpendingAmount)
        dest.writeString(_discount); dest.writeString(_doubleInd); dest.writeParcelable(reward, flags)
    }
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TierPrizes> {
            // Reward is read with its own class's loader so the nested Parcelable can be resolved,
            // and a null reward comes back as null.
            override fun createFromParcel(p: Parcel) = TierPrizes(p.readValue(null) as Int?, p.readString(), p.readValue(null) as Int?, p.readValue(null) as Int?,
                p.readString(), p.readString(), p.readParcelable(Reward::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<TierPrizes>(size)
        }
        const val TIER_STATUS_REACHED = "R"
        const val TIER_STATUS_NOT_REACHED = "P"

        const val DISCOUNT_NORMAL_SPENDING_THRESHOLD= "N"
        const val DISCOUNT_ENTITLED_SPECIAL_SPENDING_THRESHOLD = "Y"

        const val DOUBLE_SINGLE_PREWARD_PRIZE = "N"
        const val DOUBLE_ENTITLED_DOUBLE_PREWARD_PRIZE = "Y"
    }

    /**
     * Unlike the other getters, this one passes null through, so callers must handle a missing
     * tier.
     */
    fun getTier(): Int? {
        return _tier
    }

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
