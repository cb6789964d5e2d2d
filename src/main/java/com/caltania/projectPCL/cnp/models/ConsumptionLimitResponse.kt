/*
 * Holds a card's consumption-limit reply, with ten nullable string fields that FieldAlias maps to
 * JSON keys. Each field defaults to an empty string, and a matching non-null getter turns null
 * into an empty string, so callers never handle null. The class is Parcelable. writeToParcel
 * writes the ten raw fields in constructor order, and CREATOR reads them back by calling the
 * constructor with ten readString results in that same order. The write order and the read order
 * must stay in step. Adding, removing or reordering a field means changing the constructor,
 * writeToParcel and createFromParcel together.
 */
package com.caltania.projectPCL.cnp.models

import android.os.Parcel
import android.os.Parcelable
import com.caltania.projectPCL.common.models.ResponseObject
import com.valdenix.hcesdk.json.FieldAlias

data class ConsumptionLimitResponse(
    @field:FieldAlias("cardNo")
    var _cardNo: String? = "",
    @field:FieldAlias("productCode")
    var _productCode: String? = "",
    @field:FieldAlias("cardType")
    var _cardType: String? = "",
    @field:FieldAlias("cardScheme")
    var _cardScheme: String? = "",
    @field:FieldAlias("cardName")
    var _cardName: String? = "",
    @field:FieldAlias("resultCode")
    var _resultCode: String? = "",
    @field:FieldAlias("chtCardName")
    var _chtCardName: String? = "",
    @field:FieldAlias("partialCardNo")
    var _partialCardNo: String? = "",
    @field:FieldAlias("cnpInd")
    var _cnpInd: String? = "",
    @field:FieldAlias("dailyCnpLimit")
    var _dailyCnpLimit: String? = "",

) : ResponseObject(), Parcelable {

    companion object {
        /**
         * Android looks up CREATOR as a static field, and JvmField exposes it as one rather than
         * as a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConsumptionLimitResponse> =
            object : Parcelable.Creator<ConsumptionLimitResponse> {
                override fun createFromParcel(source: Parcel): ConsumptionLimitResponse {
                    // Arguments are positional, so the first string read fills _cardNo and the
                    // tenth fills _dailyCnpLimit, matching the write order exactly.
                    return ConsumptionLimitResponse(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<ConsumptionLimitResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Every getter below follows this pattern: a null raw value, such as one restored from a
     * parcel where null was written, reads as an empty string.
     */
    val cardNo: String
        get() = _cardNo ?: ""

    val productCode: String
        get() = _productCode ?: ""

    val cardType: String
        get() = _cardType ?: ""

    val cardScheme: String
        get() = _cardScheme ?: ""

    val cardName: String
        get() = _cardName ?: ""

    val resultCode: String
        get() = _resultCode ?: ""

    val chtCardName: String
        get() = _chtCardName ?: ""

    val partialCardNo: String
        get() = _partialCardNo ?: ""

    val cnpInd: String
        get() = _cnpInd ?: ""

    val dailyCnpLimit: String
        get() = _dailyCnpLimit ?: ""

    /**
     * The raw nullable fields are written rather than the getters, so a null survives the round
     * trip instead of becoming an empty string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(_cardNo)
        writeString(_productCode)
        writeString(_cardType)
        writeString(_cardScheme)
        writeString(_cardName)
        writeString(_resultCode)
        writeString(_chtCardName)
        writeString(_partialCardNo)
        writeString(_cnpInd)
        writeString(_dailyCnpLimit)
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * result code
     */
    enum class ResultCode {
        R0000,
        R0001,
    }
}
