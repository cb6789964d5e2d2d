/*
 * Holds one promotion tier's reward text fields and its image list, and moves them across Android
 * Parcels. Gson fills the raw list from the "promotion_tier_information_image_instance" key, and
 * readers use the filtered getter instead. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order. Each image is handed to TierPromotionImage's own parcel code.
 */
package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PromotionTierInformationInstance(
    var id: String?,
    @SerializedName("promotion_tier_information_image_instance")
    var _promotion_tier_information_image_instance: ArrayList<TierPromotionImage>? = ArrayList<TierPromotionImage>(),
    var redemption_detail: String?,
    var merchant_terms: String?,
    var reward_terms: String?,
    var reward_name: String?,
    var language: String?,
    var remark: String?,
    var deleted: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    // Images whose deleted flag is missing or "false"
    val promotion_tier_information_image_instance: ArrayList<TierPromotionImage>
        get() {
            // The getter builds a fresh list on every access, so adding to or removing from the
            // result never changes the stored list.
            var imageGroup = ArrayList<TierPromotionImage>()
            _promotion_tier_information_image_instance?.let {
                it.indices.forEach { index ->
                    if (it[index].deleted != null) {
                        // The comparison is exact and case-sensitive, so an image marked "False"
                        // or "0" is dropped just like one marked "true".
                        if (it[index].deleted == "false") {
                            imageGroup.add(it[index])
                        }
                    } else {
                        imageGroup.add(it[index])
                    }
                }
            }
            return imageGroup
        }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // A 0/1 marker comes before the list so that a null list is read back as null instead of
        // as an empty list.
        if (_promotion_tier_information_image_instance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written before the items because the reader uses it as its repeat count;
            // for example, three images are written as 1, 3, then three image records.
            out.writeInt(_promotion_tier_information_image_instance!!.size)
            for (i in _promotion_tier_information_image_instance!!) {
                i.writeToParcel(out,flags)
            }
        }
        out.writeString(redemption_detail)
        out.writeString(merchant_terms)
        out.writeString(reward_terms)
        out.writeString(reward_name)
        out.writeString(language)
        out.writeString(remark)
        out.writeString(deleted)
    }
    /**
     * Naming the companion CREATOR gives the class a static field of that name, which Android's
     * Parcelable mechanism looks up. Its reads follow writeToParcel's order exactly, so a new
     * field must be written and read at the same position.
     */
    companion object CREATOR : Parcelable.Creator<PromotionTierInformationInstance> {
        override fun createFromParcel(parcel: Parcel) = PromotionTierInformationInstance(
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<TierPromotionImage>().apply {
                repeat(parcel.readInt()) {
                    add(TierPromotionImage.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<PromotionTierInformationInstance>(size)
    }
}
