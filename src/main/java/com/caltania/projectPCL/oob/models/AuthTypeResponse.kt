/*
 * Models a server reply carrying a step-up type and a result code. Gson parses it through the
 * @SerializedName keys, and it passes between Android components as a Parcelable. The nullable
 * backing fields keep whatever was parsed or unparcelled, while the public getters turn null into
 * an empty string.
 */
package com.caltania.projectPCL.oob.models

import android.os.Parcel
import android.os.Parcelable
import com.caltania.projectPCL.common.models.ResponseObject
import com.google.gson.annotations.SerializedName

data class AuthTypeResponse(
    @SerializedName(value = "stepUpType") var _stepUpType: String? = "",
    @SerializedName(value = "resultCode") var _resultCode: String? = ""
) : ResponseObject(), Parcelable {
    val stepUpType get() = _stepUpType ?: ""
    val resultCode get() = _resultCode ?: ""

    /**
     * Writes the two strings in constructor order, and createFromParcel reads them back in that
     * same order, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_stepUpType)
        dest.writeString(_resultCode)
    }

    class Creator : Parcelable.Creator<AuthTypeResponse> {
        override fun createFromParcel(parcel: Parcel) = AuthTypeResponse(
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<AuthTypeResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthTypeResponse> = Creator()
    }

    override fun describeContents() = 0

    enum class StepUpType{
        OTP,OUTOFBAND,N
    }
    enum class ResultCode{
        R0000,R0001
    }
}
