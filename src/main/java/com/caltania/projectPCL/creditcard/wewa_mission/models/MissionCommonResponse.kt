/*
 * Wraps the single resultCode string of a mission reply, exposes it as a typed enum, and parcels
 * it as one nullable string.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models

import android.os.Parcel
import android.os.Parcelable

import com.caltania.projectPCL.common.models.ResponseObject
import com.valdenix.hcesdk.json.FieldAlias

data class MissionCommonResponse(@FieldAlias("resultCode") var _resultCode: String? = "") : ResponseObject(), Parcelable {
    /**
     * Worked out and logged on every read; a null string, or any value other than R0000, R0001 or
     * R0002 (for example R0006), falls through to R9999.
     */
    val resultCode: ResultCode
        get() {
            android.util.Log.e("", "_resultCode = ${_resultCode}")
            _resultCode?.let {
                when (it) {
                    "R0000" -> return ResultCode.R0000
                    "R0001" -> return ResultCode.R0001
                    "R0002" -> return ResultCode.R0002
                }
            }
            return ResultCode.R9999
        }

    enum class ResultCode{
        R0000,
        R0001,
        R0002,
        R9999
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the raw string is written, so the enum is worked out again after createFromParcel,
        // and a null value comes back as null.
        parcel.writeString(_resultCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MissionCommonResponse> = MissionCommonResponse.Creator()
    }

    class Creator : Parcelable.Creator<MissionCommonResponse> {
        override fun createFromParcel(parcel: Parcel): MissionCommonResponse {
            return MissionCommonResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<MissionCommonResponse?> {
            return arrayOfNulls(size)
        }
    }
}
