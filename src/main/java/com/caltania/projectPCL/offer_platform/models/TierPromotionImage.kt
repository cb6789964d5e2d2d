/*
 * Describes one promotion image and parcels it field by field. An optional PromotionImageDetail is
 * nested behind a 0/1 presence marker. The constants name the image_type values, and the CREATOR
 * field built from the nested Creator class is what PromotionTierInformationInstance calls to read
 * each image back.
 */
package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable

data class TierPromotionImage(
    var id:String?,
    var language:String?,
    var image_type:String?,
    var image:String?,
    var image_detail:PromotionImageDetail?,
    var deleted:String?
): Parcelable {
    companion object {
        const val PROMOTION_IMAGE_TYPE_TOP =       "omycard_top_image"
        const val PROMOTION_IMAGE_TYPE_THUMBNAIL = "omycard_thumbnail_image"
        const val PROMOTION_IMAGE_TYPE_BANNER =    "omycard_banner_image"
        const val PROMOTION_IMAGE_TYPE_VOUNCHER =  "omycard_voucher_image"
        const val PROMOTION_IMAGE_TYPE_REWARD =  "omycard_reward_image"

        @JvmField
        val CREATOR: Parcelable.Creator<TierPromotionImage> = Creator()
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(language)
        out.writeString(image_type)
        out.writeString(image)
        // The marker tells createFromParcel whether detail data follows, since a null detail
        // writes nothing after it.
        if (image_detail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The safe call is only there for the compiler, because image_detail is a mutable var;
            // the branch has already ruled out null.
            image_detail?.writeToParcel(out,flags)
        }
        out.writeString(deleted)
    }
    class Creator : Parcelable.Creator<TierPromotionImage> {
        /**
         * The arguments are read in writeToParcel's order, and the fifth read takes the marker
         * before deciding whether to decode a PromotionImageDetail.
         */
        override fun createFromParcel(parcel: Parcel) = TierPromotionImage(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else PromotionImageDetail.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<TierPromotionImage>(size)
    }
}
