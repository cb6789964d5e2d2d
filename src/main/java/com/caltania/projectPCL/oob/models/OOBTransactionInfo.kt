/*
 * Models one transaction awaiting a step-up check, with account, card, merchant, amount and status
 * details parsed by Gson from the listed JSON keys. Each nullable backing field is read through a
 * getter that swaps null for an empty string or, for the amount, zero. The object can be parcelled
 * on its own or inside OOBResponse, whose parcel layout embeds this one.
 */
package com.caltania.projectPCL.oob.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class OOBTransactionInfo(
    @SerializedName(value = "acctNo") var _acctNo: String? = "",
    @SerializedName(value = "cardNo") var _cardNo: String? = "",
    @SerializedName(value = "stepUpType") var _stepUpType: String? = "",
    @SerializedName(value = "status") var _status: String? = "",
    @SerializedName(value = "txnDate") var _txnDate: String? = "",
    @SerializedName(value = "txnCurrency") var _txnCurrency: String? = "",
    @SerializedName(value = "txnAmount") var _txnAmount: BigDecimal? = BigDecimal.ZERO,
    @SerializedName(value = "txnId") var _txnId: String? = "",
    @SerializedName(value = "merchantName") var _merchantName: String? = "",
    @SerializedName(value = "merchantUrl") var _merchantUrl: String? = "",
    @SerializedName(value = "merchantCountry") var _merchantCountry: String? = "",
    @SerializedName(value = "mccCode") var _mccCode: String? = "",
    @SerializedName(value = "displayStatus") var _displayStatus: String? = "",
    @SerializedName(value = "txnExpirationEndTime") var _txnExpirationEndTime: String? = ""
) : Parcelable {
    /**
     * Most public views are read-only, while txnId, displayStatus and the expiration end time also
     * have setters that write the backing field directly.
     */
    val acctNo
        get() = _acctNo ?: ""
    val cardNo
        get() = _cardNo ?: ""
    val stepUpType
        get() = _stepUpType ?: ""
    val status
        get() = _status ?: ""
    val txnDate
        get() = _txnDate ?: ""
    val txnCurrency
        get() = _txnCurrency ?: ""
    /**
     * Falls back to BigDecimal.ZERO, so a missing amount reads as 0 rather than null.
     */
    val txnAmount
        get() = _txnAmount ?: BigDecimal.ZERO
    var txnId
        get() = _txnId ?: ""
        set(value) {
            _txnId = value
        }
    val merchantName
        get() = _merchantName ?: ""
    val merchantUrl
        get() = _merchantUrl ?: ""
    val merchantCountry
        get() = _merchantCountry ?: ""
    val mccCode
        get() = _mccCode ?: ""
    var displayStatus
        get() = _displayStatus ?: ""
        set(value) {
            _displayStatus = value
        }

    /**
     * Exposed as explicit get and set functions instead of a property, and the getter still maps
     * null to an empty string.
     */
    fun getTxnExpirationEndTime() = _txnExpirationEndTime ?: ""

    fun setTxnExpirationEndTime(value: String) {
        _txnExpirationEndTime = value
    }

    /**
     * Writes fourteen values in constructor order, and only the amount goes through
     * writeSerializable, so a null or any BigDecimal value survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_acctNo)
        dest.writeString(_cardNo)
        dest.writeString(_stepUpType)
        dest.writeString(_status)
        dest.writeString(_txnDate)
        dest.writeString(_txnCurrency)
        dest.writeSerializable(_txnAmount)
        dest.writeString(_txnId)
        dest.writeString(_merchantName)
        dest.writeString(_merchantUrl)
        dest.writeString(_merchantCountry)
        dest.writeString(_mccCode)
        dest.writeString(_displayStatus)
        dest.writeString(_txnExpirationEndTime)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<OOBTransactionInfo> {
        /**
         * Reads positionally in the same order as writeToParcel, so the seventh value is cast back
         * to BigDecimal? and a null amount stays null until txnAmount turns it into zero.
         */
        override fun createFromParcel(parcel: Parcel) = OOBTransactionInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as BigDecimal?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<OOBTransactionInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OOBTransactionInfo> = Creator()
    }

    /**
     * The status field stays a plain string, so these constants are not enforced on it.
     */
    enum class Status {
        PENDING,ACCEPTED,REJECTED,EXPIRED
    }
    /**
     * Like Status, these names are not enforced, because displayStatus holds a plain string.
     */
    enum class DisplayStatus {
        SHOWN,DISMISS
    }
}
