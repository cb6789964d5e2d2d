/*
 * Holds the game's pre-reward state from one response: reward program, check-in count, status
 * code, the current-round and tier prize lists, target spend, a prize list and an expiry date.
 * Gson fills the underscored fields, and callers read the getters instead. The object is written
 * to a Parcel by writeToParcel and rebuilt by Creator.createFromParcel. Both must handle fields in
 * the same sequence, which is also the constructor's parameter order, so adding or moving a field
 * means changing all three together.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.caltania.projectPCL.common.models.ResponseObject
import java.util.ArrayList

/**
 * Gson fills these backing fields, and the public getters below turn a null number into 0 and a
 * null string into "". _targetSpendingAmount defaults to null, so every field has a default.
 */
data class WaWaWaGamePrewardPrizes (
    @SerializedName("rewardProgram")
    var _rewardProgram: Int? = 0,

    @SerializedName("currentCheckinTimes")
    var _currentCheckinTimes: Int? = 0,

    @SerializedName("currentPrewardStatus")
    var _currentPrewardStatus: String? = "",

    @SerializedName("prizeListOfCurrentRound")
    var _prizeListOfCurrentRound: ArrayList<PrizeRound> = ArrayList(),

    @SerializedName("tierPrizes")
    var _tierPrizes: ArrayList<TierPrizes> = ArrayList(),

    @SerializedName("resultCode")
    var _resultCode: String? = "",

    @SerializedName("targetSpendingAmount")
    var _targetSpendingAmount: Int? = null,

    @SerializedName("prizeList")
    var _prizeList: ArrayList<WaWaWaGameWewardPrize>? = ArrayList(),

    @SerializedName("expiryDate")
    var _expiryDate: String? = ""
) : ResponseObject(), Parcelable {
    /**
     * Status codes named for the values _currentPrewardStatus may hold.
     */
    companion object {
        const val PREWARD_STATUS_MATCHED = "M"
        const val PREWARD_STATUS_UNABLE = "N"
        const val PREWARD_STATUS_PLAYED = "E"
        const val PREWARD_STATUS_PENDING = "P"

        @JvmField val CREATOR: Parcelable.Creator<WaWaWaGamePrewardPrizes> = Creator()
    }

    /**
     * Reads are positional, so reading one value out of order shifts every later field. For
     * prizeList the flag comes before the size: a 0 means null, while 1 followed by 0 means an
     * empty list.
     */
    class Creator : Parcelable.Creator<WaWaWaGamePrewardPrizes> {
        // Nullable values are preceded by a 0/1 presence flag, lists by their size.
        override fun createFromParcel(parcel: Parcel): WaWaWaGamePrewardPrizes = WaWaWaGamePrewardPrizes(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readInt().let { size -> ArrayList<PrizeRound>(size).apply { var count = 0; while(count < size) { add(PrizeRound.CREATOR.createFromParcel(parcel)); count++ } } },
            parcel.readInt().let { size -> ArrayList<TierPrizes>(size).apply { var count = 0; while(count < size) { add(TierPrizes.CREATOR.createFromParcel(parcel)); count++ } } },
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<WaWaWaGameWewardPrize>(size).apply { var count = 0; while(count < size) { add(WaWaWaGameWewardPrize.CREATOR.createFromParcel(parcel)); count++ } } },
            parcel.readString()
        )

        override fun newArray(size: Int): Array<WaWaWaGamePrewardPrizes?> = arrayOfNulls(size)
    }

    enum class ResultCode {
        R0000,
        R0001
    }

    /**
     * Example: JSON with "rewardProgram": null leaves _rewardProgram null, and this getter returns
     * 0.
     */
    val rewardProgram: Int
        get() = _rewardProgram ?: 0

    val currentCheckinTimes: Int
        get() = _currentCheckinTimes ?: 0

    val currentPrewardStatus: String
        get() = _currentPrewardStatus ?: ""

    /**
     * Returns the list the object holds, not a copy, so changes made through it show up in later
     * reads and in writeToParcel.
     */
    val prizeListOfCurrentRound: ArrayList<PrizeRound>
        get() = _prizeListOfCurrentRound

    val tierPrizes: ArrayList<TierPrizes>
        get() = _tierPrizes

    /**
     * Unlike the other scalar getters, this passes a null code through as null.
     */
    val resultCode: String?
        get() = _resultCode

    /**
     * A missing target spend reads as 0, so callers can't tell 0 from absent through this getter.
     */
    val targetSpendingAmount: Int
        get() = _targetSpendingAmount ?: 0

    /**
     * Null and empty lists stay distinct here and across parcelling.
     */
    val prizeList: ArrayList<WaWaWaGameWewardPrize>?
        get() = _prizeList

    val expiryDate: String
        get() = _expiryDate ?: ""

    override fun describeContents(): Int = 0
    /**
     * Example: _rewardProgram = 5 writes 1 then 5. A null value writes only 0, and
     * createFromParcel then skips the value read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this._rewardProgram == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this._rewardProgram!!)
        }
        if (this._currentCheckinTimes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this._currentCheckinTimes!!)
        }
        out.writeString(this._currentPrewardStatus)
        // These two lists have non-null types, so there is no presence flag: only the size is
        // written, then each item inline.
        out.writeInt(this._prizeListOfCurrentRound.size)
        this._prizeListOfCurrentRound.forEach { it.writeToParcel(out, flags) }
        out.writeInt(this._tierPrizes.size)
        this._tierPrizes.forEach { it.writeToParcel(out, flags) }
        out.writeString(this._resultCode)
        if (this._targetSpendingAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this._targetSpendingAmount!!)
        }
        if (this._prizeList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this._prizeList!!.size)
            this._prizeList!!.forEach { it.writeToParcel(out, flags) }
        }
        // This is the last value written, so any new field must be written after it and read after
        // expiryDate in createFromParcel.
        out.writeString(this._expiryDate)
    }
}
