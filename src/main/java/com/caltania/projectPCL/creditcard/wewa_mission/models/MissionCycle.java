/*
 * Describes one numbered mission cycle, with a status, start and end date strings and the
 * MissionGroup entries it contains, and moves it through an Android Parcel. writeToParcel writes a
 * presence flag and value for the nullable cycleNo, then the three strings, then a group count
 * followed by each group inline. Creator.createFromParcel reads them back in that order. The group
 * list is required non-null by the constructor and setter, while the other fields accept null.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public final class MissionCycle implements Parcelable {
  @SerializedName("cycleNo")
  private Integer cycleNo;
  @SerializedName("status")
  private String status;
  @SerializedName("startDate")
  private String startDate;
  @SerializedName("endDate")
  private String endDate;
  @SerializedName("missionGroups")
  private ArrayList<MissionGroup> missionGroups;

  /**
   * Mask 31 sets all five bits, so the cycle starts as number 0 with empty strings and an empty
   * group list.
   */
  public MissionCycle() {
    this(null, null, null, null, null, 31, null);
  }

  public final Integer getCycleNo() {
    return cycleNo;
  }

  public final void setCycleNo(Integer cycleNo) {
    this.cycleNo = cycleNo;
  }

  public final String getStatus() {
    return status;
  }

  public final void setStatus(String status) {
    this.status = status;
  }

  public final String getStartDate() {
    return startDate;
  }

  public final void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public final String getEndDate() {
    return endDate;
  }

  public final void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public final ArrayList<MissionGroup> getMissionGroups() {
    return missionGroups;
  }

  public final void setMissionGroups(ArrayList<MissionGroup> missionGroups) {
    Intrinsics.checkNotNullParameter(missionGroups,"<set-?>");
    this.missionGroups = missionGroups;
  }

  public MissionCycle(Integer cycleNo, String status, String startDate, String endDate, ArrayList<MissionGroup> missionGroups) {
    Intrinsics.checkNotNullParameter(missionGroups,"missionGroups");
    this.cycleNo = cycleNo;
    this.status = status;
    this.startDate = startDate;
    this.endDate = endDate;
    this.missionGroups = missionGroups;
  }

  public MissionCycle(Integer cycleNo, String status,
      String startDate, String endDate, ArrayList<MissionGroup> missionGroups, int mask,
      DefaultConstructorMarker constructorMarker) {

    // Bit 1 defaults cycleNo to 0, bits 2, 4 and 8 default the three strings to empty, and bit 16
    // gives a new empty group list.
    this(((mask & 1) != 0) ? Integer.valueOf(0) : cycleNo, ((mask & 2) != 0) ? "" : status,
          ((mask & 4) != 0) ? "" : startDate, ((mask & 8) != 0) ? "" : endDate,
          (ArrayList<MissionGroup>)(((mask & 16) != 0) ? new ArrayList() : missionGroups));

  }

  public final int describeContents() {
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest,"dest");
    Integer flag;
    // cycleNo is a nullable Integer, so a 0 flag alone marks null; otherwise 1 is followed by the
    // unboxed value, e.g. cycle 3 writes 1 then 3.
    if (this.cycleNo == null) {
      flag = 0;
      dest.writeInt(flag);
    } else {
      flag = 1;
      dest.writeInt(flag);
      dest.writeInt(this.cycleNo);
    }

    dest.writeString(this.status);
    dest.writeString(this.startDate);
    dest.writeString(this.endDate);
    ArrayList<MissionGroup> arrayList = this.missionGroups;
    dest.writeInt(arrayList.size());
    Iterator<MissionGroup> iterator = arrayList.iterator();

    while(iterator.hasNext()) {
      iterator.next().writeToParcel(dest, flags);
    }
  }
  public static final class Creator implements Parcelable.Creator<MissionCycle> {

    public MissionCycle createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel,"parcel");
      // Mirrors the flag above: the value is read only when the flag is non-zero, so a null
      // cycleNo consumes one int and a set one consumes two.
      Integer cycleNo = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
      String status = parcel.readString();
      String startDate = parcel.readString();
      String endDate = parcel.readString();
      // The group count and groups come last, so every string must already have been read for the
      // count to line up.
      int size = parcel.readInt();
      ArrayList<MissionGroup> missionGroups = new ArrayList<>(size);
      for (int i = 0; i != size; i++) {
        missionGroups.add(MissionGroup.CREATOR.createFromParcel(parcel));
      }
      return new MissionCycle(cycleNo, status, startDate, endDate, missionGroups);
    }

    public MissionCycle[] newArray(int size) {

      return new MissionCycle[size];
    }
  }
  public static final Parcelable.Creator<MissionCycle> CREATOR = new MissionCycle.Creator();
}
