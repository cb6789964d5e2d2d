package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromotionPhase(
        @SerializedName("promotion_tier_instance")
        var _promotion_tier: ArrayList<PromotionTier>? = ArrayList(),
        var deleted: String?
) : Parcelable {

    /**
     * Returns a new list of the tiers whose deleted is null or exactly "false". For deleted values
     * [null, "false", "true"] it keeps the first two. A null backing list gives an empty list, and
     * edits to the result never reach _promotion_tier.
     */
    val promotion_tier: ArrayList<PromotionTier>
        get() {
            val arr: ArrayList<PromotionTier> = ArrayList()
            if (_promotion_tier != null) {
                for (promotionTier in _promotion_tier!!) {
                    if (promotionTier.deleted != null) {
                        if (promotionTier.deleted == "false") {
                            arr.add(promotionTier)
                        }
                    } else {
                        arr.add(promotionTier)
                    }
                }
            }
            return arr
        }

    //Since we are using the class as Parcelable, that means we need to have a static CREATOR
    //variable in our class that extends the Parcelable.Creator interface.

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionPhase> = PromotionPhase.Creator()
    }

    class Creator : Parcelable.Creator<PromotionPhase> {

        //creates object of the type of class
        override fun createFromParcel(parcel: Parcel): PromotionPhase = PromotionPhase(
                //consume the Parcel data in the order in which it was put through the write function
                if (parcel.readInt() == 0) null else ArrayList<PromotionTier>().apply {
                    // The count comes before the tiers. Each tier is read with
                    // PromotionTier.CREATOR because no class name was written for it.
                    repeat(parcel.readInt()) { add(PromotionTier.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readString()
        )

        override fun newArray(size: Int): Array<PromotionPhase?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    //we want to write the values of the member variables in this method.
    //when _promotion_tier is null, a 0 will be written into the Parcel
    //when _promotion_tier is not null, a 1 will be written into the Parcel,
    // then the _promotion_tier will be populated
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The layout is a presence flag (1 or 0), then the tier count and each tier written
        // inline, then deleted.
        if (_promotion_tier != null) {
            out.writeInt(1)
            out.writeInt(_promotion_tier?.size ?: 0)
            _promotion_tier!!.forEach {
                it.writeToParcel(out, flags)
            }
        } else {
            out.writeInt(0)
        }
        out.writeString(deleted)
    }
}
