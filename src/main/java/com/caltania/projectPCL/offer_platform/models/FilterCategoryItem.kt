/*
 * Holds one filter category entry with a key, two text variants and an optional selection flag,
 * and writes it to and rebuilds it from a Parcel. The Creator must read the fields in the order
 * writeToParcel writes them: three strings, then a flag int and, only when that flag is 1, the
 * selection value.
 */
package com.caltania.projectPCL.offer_platform.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.analytics.LocaleUtils

data class FilterCategoryItem(
    var key: String?,
    var text: String?,
    var chtText: String?,
    var isSelected: Boolean?
):Parcelable {

    fun getLocalized(context: Context):String{
        // A language code beginning with "en" picks text and every other language picks chtText; a
        // missing value yields an empty string rather than null.
        val light: Boolean = LocaleUtils.getLanguage2(context).startsWith("en")
        return if (light) this.text ?: "" else this.chtText?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(text)
        parcel.writeString(chtText)
        if (isSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelected!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which Android looks up by name when
         * rebuilding the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FilterCategoryItem> = Creator()
    }

    class Creator : Parcelable.Creator<FilterCategoryItem> {
        override fun createFromParcel(parcel: Parcel): FilterCategoryItem {
            return FilterCategoryItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // a leading flag int tells whether the value follows
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FilterCategoryItem?> {
            return arrayOfNulls(size)
        }
    }


}
