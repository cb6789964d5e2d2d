/*
 * Describes one promotion image (type, language, image string, optional detail and deleted flag)
 * and parcels it in a fixed field order. The companion serves as the parcel creator and also holds
 * the PROMOTION_IMAGE_TYPE string constants.
 */
package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable

data class PromotionImage(
    var id: String?,
    var image_type: String?,
    var language:String?,
    var image: String?,
    var image_detail: PromotionImageDetail?,
    var deleted:String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(image_type)
        parcel.writeString(language)
        parcel.writeString(image)
        // Presence flag followed by the image detail itself
        val imageDetail = image_detail
        if (imageDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imageDetail.writeToParcel(parcel, flags)
        }
        // deleted goes last, after the optional detail; it is the value
        // OmsPromotion.getPromotionImageList filters on.
        parcel.writeString(deleted)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromotionImage> {

        const val PROMOTION_IMAGE_TYPE_TOP = "omycard_top_image"
        const val PROMOTION_IMAGE_TYPE_REWARD = "omycard_reward_image"
        const val PROMOTION_IMAGE_TYPE_VOUNCHER = "omycard_voucher_image"
        const val PROMOTION_IMAGE_TYPE_BANNER = "omycard_banner_image"
        const val PROMOTION_IMAGE_TYPE_THUMBNAIL = "omycard_thumbnail_image"


        override fun createFromParcel(parcel: Parcel): PromotionImage {
            // Kotlin evaluates these arguments left to right, so the reads follow writeToParcel's
            // order: four strings, then the detail flag and optional detail, then deleted.
            // Reordering the parameters would misread every field.
            return PromotionImage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PromotionImageDetail.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PromotionImage?> {
            return arrayOfNulls(size)
        }
    }
}
