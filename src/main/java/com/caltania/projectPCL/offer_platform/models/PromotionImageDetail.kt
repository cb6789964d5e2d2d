/*
 * Holds five nullable strings describing a promotion image and lets Android pass them between
 * components as a Parcelable. writeToParcel writes the fields in constructor order, and CREATOR
 * reads them back positionally in that same order, so adding, removing or reordering a field means
 * changing both sides together.
 */
package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable

data class PromotionImageDetail(var id : String?,
                                var hash_key : String?,
                                var content : String?,
                                var resized : String?,
                                var thumbnail : String?) : Parcelable{
    override fun describeContents(): Int = 0

    /**
     * writeString accepts null, so a missing field is written as null and read back as null by
     * readString.
     */
    override fun writeToParcel(parcel : Parcel, flags: Int){
        parcel.writeString(id);
        parcel.writeString(hash_key);
        parcel.writeString(content);
        parcel.writeString(resized);
        parcel.writeString(thumbnail);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionImageDetail> = object : Parcelable.Creator<PromotionImageDetail> {
            override fun createFromParcel(parcel: Parcel): PromotionImageDetail {
                return PromotionImageDetail(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            // Returns an array of the requested size with every slot null, which the Parcel
            // machinery fills when reading typed arrays.
            override fun newArray(size: Int): Array<PromotionImageDetail?> {
                return arrayOfNulls<PromotionImageDetail>(size)
            }
        }
    }
}
