package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A tier holding information instances. Its parcel data sits inside PromotionPhase's, so any
 * change to the layout here shifts every field read after it.
 */
data class PromotionTier(
        @SerializedName("promotion_tier_information_instance")
        var _promotion_tier_information_instance : ArrayList<PromotionTierInformationInstance>? = ArrayList(),
        var deleted : String?
) : Parcelable {

    /**
     * Same filter as PromotionPhase.promotion_tier: it keeps instances whose deleted is null or
     * exactly "false", so "true" or "False" are dropped. A null backing list gives an empty list.
     */
    val promotion_tier_information_instance: ArrayList<PromotionTierInformationInstance>
        get() {
            val arr: ArrayList<PromotionTierInformationInstance> = ArrayList()
            if (_promotion_tier_information_instance != null) {
                for (promotionTierInformationInstance in _promotion_tier_information_instance!!) {
                    if (promotionTierInformationInstance.deleted != null) {
                        if (promotionTierInformationInstance.deleted == "false") {
                            arr.add(promotionTierInformationInstance)
                        }
                    } else {
                        arr.add(promotionTierInformationInstance)
                    }
                }
            }
            return arr
        }

    //Since we are using the class as Parcelable, that means we need to have a static CREATOR
    //variable in our class that extends the Parcelable.Creator interface.

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionTier> = PromotionTier.Creator()
    }

    class Creator : Parcelable.Creator<PromotionTier> {

        //creates object of the type of class
        override fun createFromParcel(parcel: Parcel): PromotionTier = PromotionTier(
                //consume the Parcel data in the order in which it was put through the write function
                if (parcel.readInt() == 0) null else ArrayList<PromotionTierInformationInstance>().apply {
                    // Instances are read straight from their own CREATOR because they were written
                    // inline. That type's read and write must stay in step.
                    repeat(parcel.readInt()) { add(PromotionTierInformationInstance.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readString()
        )

        override fun newArray(size: Int): Array<PromotionTier?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    //we want to write the values of the member variables in this method.
    //when _promotion_tier_information_instance is null, a 0 will be written into the Parcel
    //when _promotion_tier_information_instance is not null, a 1 will be written into the Parcel,
    // then the _promotion_tier_information_instance will be populated
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes flag 1, then the count, then the instances, or flag 0 alone. createFromParcel
        // reads them in this order before deleted.
        if (_promotion_tier_information_instance != null) {
            out.writeInt(1)
            out.writeInt(_promotion_tier_information_instance?.size ?: 0)
            _promotion_tier_information_instance!!.forEach {
                it.writeToParcel(out, flags)
            }
        } else {
            out.writeInt(0)
        }
        out.writeString(deleted)
    }
}
