/*
 * Models a server reply holding a list of transaction entries and a result code, parsed by Gson
 * and made Parcelable. Each entry is flattened by its own writeToParcel, so this parcel layout
 * embeds OOBTransactionInfo's.
 */
package com.caltania.projectPCL.oob.models

import android.os.Parcel
import android.os.Parcelable
import com.caltania.projectPCL.common.models.ResponseObject
import com.google.gson.annotations.SerializedName

data class OOBResponse(
    @SerializedName(value = "transactionInfoList") var _transactionInfoList: ArrayList<OOBTransactionInfo> = arrayListOf(),
    @SerializedName(value = "resultCode") var _resultCode: String? = ""
):ResponseObject(), Parcelable{
    /**
     * Returns the backing list itself, so changes made through it show up in this response.
     */
    val transactionInfoList get() = _transactionInfoList
    val resultCode get() = _resultCode ?: ""

    /**
     * Layout is count, entries, then resultCode: for two entries it writes 2, two entry blocks,
     * then the code string, which createFromParcel reads back in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(_transactionInfoList.size)
        _transactionInfoList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(_resultCode)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<OOBResponse> {
        override fun createFromParcel(parcel: Parcel) = OOBResponse(
            ArrayList<OOBTransactionInfo>().apply { repeat(parcel.readInt()) { add(OOBTransactionInfo.CREATOR.createFromParcel(parcel)) } },
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<OOBResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OOBResponse> = Creator()
    }

    enum class ResultCode {
        R0000,R0006,R0008,R0009,R9999
    }
}
