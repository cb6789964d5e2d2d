/*
 * Wraps one page of promotion results with its count and next value and filters soft-deleted
 * promotions out when read. It parcels the whole page, delegating each nested promotion to
 * OmsPromotion's own writer and creator.
 */
package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable
import com.valdenix.hcesdk.json.FieldAlias

data class OmsResponse(
    @FieldAlias("count") var count: Int?,
    @FieldAlias("next") var next: String?,
    @FieldAlias("results") var _results: ArrayList<OmsPromotion> = arrayListOf(),
) : Parcelable {

    // Promotions without a deleted flag are kept; flagged ones only when the flag is "false"
    fun getResults(): ArrayList<OmsPromotion> {
        // Returns a new list; a promotion whose deleted string is anything but "false", for
        // example "true", is left out.
        val resultList = arrayListOf<OmsPromotion>()
        for (promotion in _results) {
            promotion.deleted?.let {
                if (it == "false") resultList.add(promotion)
            } ?: run {
                resultList.add(promotion)
            }
        }
        return resultList
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag followed by the count itself
        val count = this.count
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: a count of 5 writes 1 then 5, while a null count writes only 0.
            parcel.writeInt(count)
        }
        parcel.writeString(next)
        parcel.writeInt(_results.size)
        for (i in _results) {
            i.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OmsResponse> {
        override fun createFromParcel(parcel: Parcel): OmsResponse {
            // The flag must be read before the value; reading a value unconditionally would shift
            // next and every result by one int.
            val count = if (parcel.readInt() == 0) null else parcel.readInt()
            val next = parcel.readString()
            val size = parcel.readInt()
            val _list = ArrayList<OmsPromotion>(size)
            for (index in 0 until size) {
                _list.add(OmsPromotion.CREATOR.createFromParcel(parcel))
            }
            return OmsResponse(count, next, _list)
        }

        override fun newArray(size: Int): Array<OmsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
