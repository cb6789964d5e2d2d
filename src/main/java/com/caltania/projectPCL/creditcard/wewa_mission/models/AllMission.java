/*
 * Holds one reward program's mission data as JSON-mapped fields and moves it through an Android
 * Parcel. writeToParcel emits the id, a cycle count and then each MissionCycle's own fields
 * inline. Creator.createFromParcel reads them back in exactly that order, so the two methods must
 * change together, and in step with MissionCycle's own read/write pair. missionCycles is kept
 * non-null by the setter and the two-argument constructor.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public final class AllMission implements Parcelable {
  @SerializedName("rewardProgramId")
  private String rewardProgramId;
  @SerializedName("missionCycles")
  private ArrayList<MissionCycle> missionCycles;

  /**
   * Mask 3 sets both bits, so the object starts with an empty id and an empty, modifiable cycle
   * list instead of nulls.
   */
  public AllMission() {
    this(null, null, 3, null);
  }
  public final String getRewardProgramId() {
    return rewardProgramId;
  }

  public final void setRewardProgramId(String rewardProgramId) {
    this.rewardProgramId = rewardProgramId;
  }
  public final ArrayList<MissionCycle> getMissionCycles() {
    return missionCycles;
  }

  /**
   * Null is rejected with an exception, because writeToParcel calls size() on this list without
   * checking it.
   */
  public final void setMissionCycles(ArrayList<MissionCycle> missionCycles) {
    Intrinsics.checkNotNullParameter(missionCycles,"<set-?>");
    this.missionCycles = missionCycles;
  }
  public AllMission(String rewardProgramId, ArrayList<MissionCycle> missionCycles) {
    Intrinsics.checkNotNullParameter(missionCycles,"missionCycles");
    this.rewardProgramId = rewardProgramId;
    this.missionCycles = missionCycles;
  }
  /**
   * Bit 1 replaces rewardProgramId with "" and bit 2 replaces missionCycles with an empty list. A
   * clear bit keeps the passed value.
   */
  public AllMission(String rewardProgramId,ArrayList missionCycles,int mask,DefaultConstructorMarker marker) {
    this(((mask & 1) != 0) ? "" : rewardProgramId,(ArrayList<MissionCycle>)
          (((mask & 2) != 0) ? new ArrayList() : missionCycles));
  }
  public final int describeContents() {
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest,"dest");
    dest.writeString(this.rewardProgramId);
    ArrayList<MissionCycle> arrayList = this.missionCycles;
    // The count comes first so the reader knows how many cycles follow; cycles are written inline
    // without a type marker, so the reader must call MissionCycle.CREATOR directly.
    dest.writeInt(arrayList.size());
    Iterator<MissionCycle> iterator = arrayList.iterator();

    while(iterator.hasNext()) {
      iterator.next().writeToParcel(dest, flags);
    }
  }
  public static final class Creator implements Parcelable.Creator<AllMission> {

    public AllMission createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel,"parcel");
      String rewardProgramId = parcel.readString();
      int size = parcel.readInt();
      ArrayList<MissionCycle> missionCycles = new ArrayList<>(size);
      // A count of 0 skips the loop; a negative count already makes the ArrayList constructor
      // throw before any cycle is read.
      for (int i = 0; i != size; i++) {
        missionCycles.add(MissionCycle.CREATOR.createFromParcel(parcel));
      }
      return new AllMission(rewardProgramId, missionCycles);
    }

    public AllMission[] newArray(int size) {
      return new AllMission[size];
    }
  }
  public static final Parcelable.Creator<AllMission> CREATOR = new AllMission.Creator();
}
