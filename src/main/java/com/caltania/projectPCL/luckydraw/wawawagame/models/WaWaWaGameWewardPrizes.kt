/*
 * Holds a Gson-parsed prize list and passes it between Android components as a Parcelable.
 * writeToParcel writes the count and then each prize, and createFromParcel reads them back in that
 * same order.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.caltania.projectPCL.common.models.ResponseObject

data class WaWaWaGameWewardPrizes(@SerializedName("prizeList") var _prizeList: ArrayList<WaWaWaGameWewardPrize>): ResponseObject(), Parcelable {
    constructor() : this(ArrayList())

    val prizeList: ArrayList<WaWaWaGameWewardPrize> get() = _prizeList

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count has to come first so that createFromParcel knows how many prizes to read. An
        // empty list writes only 0.
        out.writeInt(_prizeList.size)
        for (item in _prizeList) {
            item.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<WaWaWaGameWewardPrizes> {
        override fun createFromParcel(parcel: Parcel): WaWaWaGameWewardPrizes {
            val size = parcel.readInt()
            val prizes = ArrayList<WaWaWaGameWewardPrize>(size)
            // When size is 0, the range 0..-1 is empty, so no prize is read.
            for (i in 0..size-1) {
                prizes.add(WaWaWaGameWewardPrize.CREATOR.createFromParcel(parcel))
            }
            return WaWaWaGameWewardPrizes(prizes)
        }

        override fun newArray(size: Int): Array<WaWaWaGameWewardPrizes?> {
            return arrayOfNulls(size)
        }
    }
}
