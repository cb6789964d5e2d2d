/*
 * Carries one prize round as Gson reads it from the keys round, checkinTime, prizeId and status,
 * and lets it travel between Android components as a Parcelable. Each field stays nullable, and
 * the getters map null to 0 or an empty string for callers.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrizeRound(
    @SerializedName("round")
    var _round: Int? = 0,
    @SerializedName("checkinTime")
    var _checkinTime: Int? = 0,
    @SerializedName("prizeId")
    var _prizeId: Int? = 0,
    @SerializedName("status")
    var _status: String? = ""


) : Parcelable {
    // Written by hand in place of @Parcelize (no parcelize compiler plugin in this build).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each Int so a null survives the trip; these four writes must keep this
        // order, because createFromParcel reads them back by position.
        dest.writeValue(_round); dest.writeValue(_checkinTime); dest.writeValue(_prizeId); dest.writeString(_status)
    }
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrizeRound> {
            override fun createFromParcel(p: Parcel) = PrizeRound(p.readValue(null) as Int?, p.readValue(null) as Int?, p.readValue(null) as Int?, p.readString())
            override fun newArray(size: Int) = arrayOfNulls<PrizeRound>(size)
        }
        const val ROUND_STATUS_CHECKED = "C"
        const val ROUND_STATUS_AVAILABLE = "A"
        const val ROUND_STATUS_NOT_AVAILABLE = "N"
    }

    /**
     * A missing round and round 0 both return 0 here.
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
