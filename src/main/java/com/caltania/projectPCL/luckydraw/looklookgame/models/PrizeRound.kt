/*
 * Holds one prize round's round number, check-in time, prize id and status code, filled from JSON
 * through the Gson field names and passed between Android components as a Parcelable. The nullable
 * backing fields keep whatever arrived, while the public getters substitute 0 or an empty string.
 * Writing and reading the parcel must follow the same field order.
 */
package com.caltania.projectPCL.luckydraw.looklookgame.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A JSON null is stored as null here, which the getters below hide.
 */
data class PrizeRound(@SerializedName("round") var _round: Int? = 0,
                      @SerializedName("checkinTime") var _checkinTime: Int? = 0,
                      @SerializedName("prizeId") var _prizeId: Int? = 0,
                      @SerializedName("status") var _status: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeRound> = Creator()

        const val ROUND_STATUS_AVAILABLE = "A"
        const val ROUND_STATUS_CHECKED = "C"
        const val ROUND_STATUS_NOT_AVAILABLE = "N"
    }

    class Creator : Parcelable.Creator<PrizeRound> {
        override fun createFromParcel(source: Parcel): PrizeRound {
            // Kotlin evaluates these arguments left to right, so each flag read comes just before
            // its value read; a round of 5 is read as 1 then 5, a null round as a single 0.
            return PrizeRound(
                if(source.readInt() != 0) source.readInt() else null,
                if(source.readInt() != 0) source.readInt() else null,
                if(source.readInt() != 0) source.readInt() else null,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<PrizeRound?> = arrayOfNulls(size)
    }

    val round: Int
        get() = _round ?: 0
    val checkinTime: Int
        get() = _checkinTime ?: 0
    val prizeId: Int
        get() = _prizeId ?: 0
    val status: String
        get() = _status ?: ""




    override fun describeContents(): Int {
        return 0
    }

    // Each nullable Int is written as a presence flag (1/0) followed by its value when present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        _round?.let { i ->
            dest.writeInt(1)
            dest.writeInt(i)
        } ?: dest.writeInt(0)
        _checkinTime?.let { i ->
            dest.writeInt(1)
            dest.writeInt(i)
        } ?: dest.writeInt(0)
        _prizeId?.let { i ->
            dest.writeInt(1)
            dest.writeInt(i)
        } ?: dest.writeInt(0)
        dest.writeString(_status)
    }

}
