/*
 * Describes one offer category menu entry with two image URLs, a position index, a category name
 * and an optional selection flag, and moves it through a Parcel. writeToParcel and
 * createFromParcel must agree field by field: two strings, a flagged index, a string, then a
 * flagged boolean.
 */
package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable

data class OfferCategoryMenu(
    var activeImgUrl: String?,
    var inactiveImgUrl: String?,
    var index: Int?,
    var category: String?,
    var isSelected: Boolean?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activeImgUrl)
        parcel.writeString(inactiveImgUrl)
        // A null index writes only the 0 flag, while a value writes 1 and then the int; index 3
        // becomes 1, 3, so the reader takes one or two ints.
        if(index == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(index!!)
        }
        parcel.writeString(category)
        if (isSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The boolean is stored as an int, true as 1 and false as 0, because the reader
            // compares it against zero.
            parcel.writeInt(if (isSelected!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferCategoryMenu> = Creator()
    }

    class Creator : Parcelable.Creator<OfferCategoryMenu> {
        override fun createFromParcel(parcel: Parcel): OfferCategoryMenu {
            // nullable values are preceded by a flag int telling whether they follow
            return OfferCategoryMenu(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OfferCategoryMenu?> {
            return arrayOfNulls(size)
        }
    }
}
