/*
 * Carries the mission list and mission summaries from a server reply and passes them between
 * Android components as a Parcelable. writeToParcel writes each list as a count followed by its
 * items. Creator.createFromParcel reads them back in the same order, handing each item to the
 * CREATOR of AllMission or MissionSummary.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models

import android.os.Parcel
import android.os.Parcelable

import com.caltania.projectPCL.common.models.ResponseObject
import com.valdenix.hcesdk.json.FieldAlias

import java.util.ArrayList

data class GetMissionResponse(@FieldAlias("missions") var allMissions: ArrayList<AllMission> = ArrayList(),
                              @FieldAlias("missionSummary") var missionSummary: ArrayList<MissionSummary>) : ResponseObject(), Parcelable {
    /**
     * Result codes for this reply; nothing in this class turns a string into one of them.
     */
    enum class ResultCode{
        R0000,
        R0006,
        R0008,
        R0009,
        R9999
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Each count comes before its items so the reader knows how many to read, and the
            // order here, missions then summaries, must match createFromParcel.
            writeInt(allMissions.count())
            allMissions.forEach { it.writeToParcel(parcel, flags)}
            writeInt(missionSummary.count())
            missionSummary.forEach { it.writeToParcel(parcel, flags) }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetMissionResponse> = GetMissionResponse.Creator()
    }

    class Creator : Parcelable.Creator<GetMissionResponse> {
        override fun createFromParcel(parcel: Parcel): GetMissionResponse {
            return GetMissionResponse(
                mutableListOf<AllMission>().apply{
                    // An empty list is written as count 0, so repeat runs zero times and an empty
                    // list comes back.
                    var count = parcel.readInt()
                    repeat(count, {
                        AllMission.CREATOR.createFromParcel(parcel).let { add(it) }
                    })
                } as ArrayList<AllMission>,
                mutableListOf<MissionSummary>().apply{
                    var count = parcel.readInt()
                    repeat(count, {
                        MissionSummary.CREATOR.createFromParcel(parcel).let { add(it) }
                    })
                } as ArrayList<MissionSummary>
            )
        }

        override fun newArray(size: Int): Array<GetMissionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
