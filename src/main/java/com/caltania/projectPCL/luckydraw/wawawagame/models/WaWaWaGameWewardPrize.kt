/*
 * Describes one prize entry: eight codes and values carried as nullable strings, plus an attached
 * Reward. Gson fills the underscored fields by their serialized names, the getters turn null into
 * "", and prizeType maps the category code to a MyReward.PrizeType. The object crosses a Parcel
 * through writeToParcel and Creator, which must keep the same field order.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.caltania.projectPCL.cms.models.Reward
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward

data class WaWaWaGameWewardPrize (
    @SerializedName("rewardProgram")
    var _rewardProgram: String?,

    @SerializedName("prizeId")
    var _prizeId: String?,

    @SerializedName("categoryCode")
    var _categoryCode: String?,

    @SerializedName("subCategoryCode")
    var _subCategoryCode: String?,

    @SerializedName("rebateDate")
    var _rebateDate: String?,

    @SerializedName("prizeRatio")
    var _prizeRatio: String?,

    @SerializedName("discount")
    var _discount: String?,

    @SerializedName("doubleInd")
    var _doubleInd: String?,

    var reward: Reward?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WaWaWaGameWewardPrize> = Creator()
    }

    class Creator : Parcelable.Creator<WaWaWaGameWewardPrize> {
        /**
         * The eight readString calls match the eight writeString calls in order, and reward is
         * read last using this class's class loader.
         */
        override fun createFromParcel(parcel: Parcel): WaWaWaGameWewardPrize = WaWaWaGameWewardPrize(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(WaWaWaGameWewardPrize::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<WaWaWaGameWewardPrize?> = arrayOfNulls(size)
    }

    val rewardProgram: String
        get() = _rewardProgram ?: ""

    val prizeId: String
        get() = _prizeId ?: ""

    val categoryCode: String
        get() = _categoryCode ?: ""

    /**
     * Computed again on every access from the raw category code, and a null code is passed to
     * fromString as "".
     */
    val prizeType: MyReward.PrizeType
        get() = MyReward.PrizeType.fromString(_categoryCode ?: "")

    val subCategoryCode: String
        get() = _subCategoryCode ?: ""

    val rebateDate: String
        get() = _rebateDate ?: ""

    val prizeRatio: String
        get() = _prizeRatio ?: ""

    val discount: String
        get() = _discount ?: ""

    val doubleInd: String
        get() = _doubleInd ?: ""

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this._rewardProgram)
        out.writeString(this._prizeId)
        out.writeString(this._categoryCode)
        out.writeString(this._subCategoryCode)
        out.writeString(this._rebateDate)
        out.writeString(this._prizeRatio)
        out.writeString(this._discount)
        out.writeString(this._doubleInd)
        // writeParcelable stores the class name along with the contents, so a null reward is
        // written and read back as null.
        out.writeParcelable(this.reward, flags)
    }
}
