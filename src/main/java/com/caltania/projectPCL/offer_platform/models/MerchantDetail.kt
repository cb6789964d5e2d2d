/*
 * Wraps a single display start date, filled by Gson from the JSON key display_start_date, and
 * carries it through a Parcel as one nullable string.
 */
package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MerchantDetail (
    @SerializedName("display_start_date")
    var _display_start_date:String?
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only one string is written, so createFromParcel reads exactly one; any new field must be
        // written and read in the same order.
        parcel.writeString(_display_start_date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantDetail> = Creator()
    }

    class Creator : Parcelable.Creator<MerchantDetail> {
        override fun createFromParcel(parcel: Parcel): MerchantDetail {
            return MerchantDetail(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MerchantDetail?> {
            return arrayOfNulls(size)
        }
    }



}
