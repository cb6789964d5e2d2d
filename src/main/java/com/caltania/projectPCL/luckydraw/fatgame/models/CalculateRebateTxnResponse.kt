/*
 * Holds the result of a rebate calculation (a token, contact info, the rebate amount and an amount
 * limit) as a ResponseObject that can be passed between Android components through a Parcel.
 */
package com.caltania.projectPCL.luckydraw.fatgame.models

import android.os.Parcel
import android.os.Parcelable
import com.caltania.projectPCL.common.models.ResponseObject
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo
import java.math.BigDecimal

data class CalculateRebateTxnResponse(
    var sToken: String,
    var conactInfo: ContactInfo,
    var rebateAmount: BigDecimal,
    var amountLimit: BigDecimal
) : ResponseObject(), Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in a fixed order, and the private constructor reads them back in exactly
     * this order, so the two must always change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sToken)
        dest.writeParcelable(conactInfo, flags)
        dest.writeSerializable(rebateAmount)
        dest.writeSerializable(amountLimit)
    }

    companion object CREATOR : Parcelable.Creator<CalculateRebateTxnResponse> {

        override fun createFromParcel(parcel: Parcel) = CalculateRebateTxnResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CalculateRebateTxnResponse?>(size)
    }

    /**
     * Throws if the token or contact info reads back as null; both amounts come back as BigDecimal
     * through Java serialization.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable<ContactInfo>(CalculateRebateTxnResponse::class.java.classLoader)!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal
    )
}
