/*
 * Carries one promotion's text fields and lets them pass through an Android Parcel. writeToParcel
 * writes the fourteen nullable strings in declaration order. Creator.createFromParcel reads them
 * back with readString in that same order and passes them by position to the constructor. Adding,
 * removing or reordering a field means changing both lists together.
 */
package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable

data class PromotionInformation (
        var id: String?,
        var short_details: String?,
        var details: String?,
        var terms: String?,
        var display_title: String?,
        var promotion_period_description: String?,
        var spending_amount_description: String?,
        var confirmation_text: String?,
        var short_name: String?,
        var language: String?,
        var action_value: String?,
        var action_prompt: String?,
        var deleted: String?,
        var additional_link: String?
) : Parcelable {

    //Since we are using the class as Parcelable, that means we need to have a static CREATOR
    //variable in our class that extends the Parcelable.Creator interface.

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionInformation> = PromotionInformation.Creator()
    }

    class Creator : Parcelable.Creator<PromotionInformation> {

        //creates object of the type of class
        override fun createFromParcel(parcel: Parcel): PromotionInformation = PromotionInformation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<PromotionInformation?> {
            // Every slot starts null; the caller fills them.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // 0 means no file descriptors; the contents are only strings.
        return 0
    }

    //we want to write the values of the member variables in this method.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order is the format: the i-th readString gets the i-th write, so swapping
        // details and terms here would swap them on the receiving side.
        out.writeString(id)
        out.writeString(short_details)
        out.writeString(details)
        out.writeString(terms)
        out.writeString(display_title)
        out.writeString(promotion_period_description)
        out.writeString(spending_amount_description)
        out.writeString(confirmation_text)
        out.writeString(short_name)
        out.writeString(language)
        out.writeString(action_value)
        out.writeString(action_prompt)
        out.writeString(deleted)
        out.writeString(additional_link)
    }
}
