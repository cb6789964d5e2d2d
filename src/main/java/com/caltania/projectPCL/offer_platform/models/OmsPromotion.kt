/*
 * Holds one promotion with its merchant detail, phase, information and image lists, a deleted flag
 * and category lists, and moves it across Android parcels. The three list getters return fresh
 * lists with soft-deleted entries removed. writeToParcel and CREATOR work on the backing
 * underscore lists whole, so deleted entries survive a parcel round trip and are filtered again on
 * each read. Writer and reader must keep the same field order, and each nested type's reader must
 * consume exactly what its writer produced, or every later field is read from the wrong place.
 */
package com.caltania.projectPCL.offer_platform.models

import android.os.Parcel
import android.os.Parcelable
import com.valdenix.hcesdk.json.FieldAlias

/**
 * The empty-list defaults keep the three nested lists and pillarCategory non-null, which both
 * parcel methods rely on.
 */
data class OmsPromotion(
    var id: String?,
    var action_ref: String?,
    @FieldAlias("merchant_detail") var _merchant_detail: MerchantDetail?,
    @FieldAlias("promotion_phase_instance") var _promotionPhaseList: ArrayList<PromotionPhase> = arrayListOf(),
    @FieldAlias("promotion_information_instance") var _promotionInformationList: ArrayList<PromotionInformation> = arrayListOf(),
    @FieldAlias("promotion_image_instance") var _promotionImageList: ArrayList<PromotionImage> = arrayListOf(),
    @FieldAlias("deleted") var deleted: String?,
    @FieldAlias("pillar_category") var pillarCategory: ArrayList<String> = arrayListOf(),
    @FieldAlias("pillar_category_names") var pillarCategoryNames: ArrayList<String>?,
) : Parcelable {

    // Entries without a deleted flag are kept; flagged ones only when the flag is "false"
    fun getPromotionPhaseList(): ArrayList<PromotionPhase> {
        // Each call builds a new list, so changing the result leaves _promotionPhaseList
        // untouched, though the elements are shared. Example: flags null, "false" and "true" keep
        // the first two; any other string, such as "False", drops the entry.
        val ppList = arrayListOf<PromotionPhase>()
        for (promotionPhase in _promotionPhaseList) {
            promotionPhase.deleted?.let {
                if (it == "false") ppList.add(promotionPhase)
            } ?: run {
                ppList.add(promotionPhase)
            }
        }
        return ppList
    }

    fun getPromotionInformationList(): ArrayList<PromotionInformation> {
        val piList = arrayListOf<PromotionInformation>()
        for (promotionInformation in _promotionInformationList) {
            promotionInformation.deleted?.let {
                if (it == "false") piList.add(promotionInformation)
            } ?: run {
                piList.add(promotionInformation)
            }
        }
        return piList
    }

    fun getPromotionImageList(): ArrayList<PromotionImage> {
        val piList = arrayListOf<PromotionImage>()
        for (promotionImage in _promotionImageList) {
            promotionImage.deleted?.let {
                if (it == "false") piList.add(promotionImage)
            } ?: run {
                piList.add(promotionImage)
            }
        }
        return piList
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(action_ref)
        // Presence flag followed by the merchant detail itself
        val merchantDetail = _merchant_detail
        if (merchantDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            merchantDetail.writeToParcel(parcel, flags)
        }
        // Each list goes out as its size, then its elements unfiltered, so the reader knows how
        // many records to consume.
        parcel.writeInt(_promotionPhaseList.size)
        for (i in _promotionPhaseList) {
            i.writeToParcel(parcel, flags)
        }
        parcel.writeInt(_promotionInformationList.size)
        for (i in _promotionInformationList) {
            i.writeToParcel(parcel, flags)
        }
        parcel.writeInt(_promotionImageList.size)
        for (i in _promotionImageList) {
            i.writeToParcel(parcel, flags)
        }
        parcel.writeString(deleted)
        // pillarCategory is never null here, which is what lets createFromParcel assert non-null
        // on it.
        parcel.writeStringList(pillarCategory)
        parcel.writeStringList(pillarCategoryNames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OmsPromotion> {
        override fun createFromParcel(parcel: Parcel): OmsPromotion {
            val id = parcel.readString()
            val action_ref = parcel.readString()
            // Reads the presence flag first and reads a merchant detail only when the flag is not
            // 0.
            val merchant_detail = if (parcel.readInt() == 0) null else MerchantDetail.CREATOR.createFromParcel(parcel)
            val ppSize = parcel.readInt()
            // The size just read presizes the list, and the loop consumes exactly that many
            // records; for example, 3 reads three and 0 reads none.
            val _promotionPhaseList = ArrayList<PromotionPhase>(ppSize)
            for (index in 0 until ppSize) {
                _promotionPhaseList.add(PromotionPhase.CREATOR.createFromParcel(parcel))
            }
            val piSize = parcel.readInt()
            val _promotionInformationList = ArrayList<PromotionInformation>(piSize)
            for (index in 0 until piSize) {
                _promotionInformationList.add(PromotionInformation.CREATOR.createFromParcel(parcel))
            }
            val pimSize = parcel.readInt()
            val _promotionImageList = ArrayList<PromotionImage>(pimSize)
            for (index in 0 until pimSize) {
                _promotionImageList.add(PromotionImage.CREATOR.createFromParcel(parcel))
            }
            val deleted = parcel.readString()
            // pillarCategoryNames may have been written as a null list and comes back as null.
            val pillarCategoryList = parcel.createStringArrayList()!!
            val pillarCategoryNamesList = parcel.createStringArrayList()
            return OmsPromotion(id, action_ref, merchant_detail, _promotionPhaseList, _promotionInformationList, _promotionImageList, deleted, pillarCategoryList, pillarCategoryNamesList)
        }

        override fun newArray(size: Int): Array<OmsPromotion?> {
            return arrayOfNulls(size)
        }
    }

}
