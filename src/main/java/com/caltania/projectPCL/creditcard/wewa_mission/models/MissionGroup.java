/*
 * Models a mission group: an id, sequence and tier numbers, a raw status string, a reward box
 * tier, a MyReward, its missions and a raw acknowledgement string, all mapped from JSON keys.
 * getStatus and getAck turn the raw _status and _ack strings into a MissionGroupStatus and a
 * boolean for callers, while the raw strings are what get parcelled. writeToParcel and
 * Creator.createFromParcel handle the fields in one fixed order, with presence flags for the two
 * nullable integers, so both sides must change together. reward, missions and ack are required
 * non-null by the constructor.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class MissionGroup implements Parcelable {
  @SerializedName("missionGroupId")
  private String missionGroupId;
  @SerializedName("seqNo")
  private Integer seqNo;
  @SerializedName("tierNo")
  private Integer tierNo;
  @SerializedName("status")
  private String _status;
  @SerializedName("rewardBoxTier")
  private String rewardBoxTier;
  @SerializedName("reward")
  private MyReward reward;
  @SerializedName("missions")
  private ArrayList<Mission> missions;
  @SerializedName("ack")
  private String _ack;

  /**
   * These are the five states getStatus can return; getEntries exposes them in declaration order
   * PEND, ACTV, COMP, CANL, LOCK.
   */
  public enum MissionGroupStatus {
    PEND,
    ACTV,
    COMP,
    CANL,
    LOCK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
      return $ENTRIES;
    }
  }



  /**
   * Mask 255 sets all eight bits, so every field gets its default: empty strings, 0 for both
   * integers, a new MyReward and an empty mission list.
   */
  public MissionGroup() {
    this(null, null, null, null, null, null, null,null, 255, null);
  }

  public final String getMissionGroupId() {
    return missionGroupId;
  }

  public final void setMissionGroupId(String missionGroupId) {
    this.missionGroupId = missionGroupId;
  }

  public final String get_status() {
    return _status;
  }

  public final void set_status(String status) {
    this._status = status;
  }

  public final String getRewardBoxTier() {
    return rewardBoxTier;
  }

  public final void setRewardBoxTier(String rewardBoxTier) {
    this.rewardBoxTier = rewardBoxTier;
  }

  public final Integer getTierNo() {
    return tierNo;
  }

  public final void setTierNo(Integer tierNo) {
    this.tierNo = tierNo;
  }

  public final Integer getSeqNo() {
    return seqNo;
  }

  public final void setSeqNo(Integer seqNo) {
    this.seqNo = seqNo;
  }

  public final MyReward getReward() {
    return reward;
  }

  public final void setReward(MyReward reward) {
    Intrinsics.checkNotNullParameter(reward,"<set-?>");
    this.reward = reward;
  }

  public final ArrayList<Mission> getMissions() {
    return missions;
  }

  public final void setMissions(ArrayList<Mission> missions) {
    Intrinsics.checkNotNullParameter(missions, "<set-?>");
    this.missions = missions;
  }

  public MissionGroup(String missionGroupId, Integer seqNo, Integer tierNo, String status, String rewardBoxTier, MyReward reward,
      ArrayList<Mission> missions,String ack) {
    Intrinsics.checkNotNullParameter(reward, "reward");
    Intrinsics.checkNotNullParameter(missions,"missions");
    // Because ack must be non-null, a parcel whose ack string was null cannot be rebuilt through
    // Creator.
    Intrinsics.checkNotNullParameter(ack,"_ack");
    this.missionGroupId = missionGroupId;
    this.seqNo = seqNo;
    this.tierNo = tierNo;
    this._status = status;
    this.rewardBoxTier = rewardBoxTier;
    this.reward= reward;
    this.missions = missions;
    this._ack = ack;
  }

  public MissionGroup( String missionGroupId, Integer seqNo, Integer tierNo,  String status,
      String rewardBoxTier,  MyReward reward,  ArrayList missions,  String ack,  int mask,
      DefaultConstructorMarker marker) {
    this(((mask & 1) != 0) ? "" : missionGroupId,
          ((mask & 2) != 0) ? Integer.valueOf(0) : seqNo,
          ((mask & 4) != 0) ? Integer.valueOf(0) : tierNo,
          ((mask & 8) != 0) ? "" : status,
          ((mask & 16) != 0) ? "" : rewardBoxTier,
          ((mask & 32) != 0) ? new MyReward() : reward,
          (ArrayList<Mission>) (((mask & 64) != 0) ? new ArrayList() : missions),
          ((mask & 128) != 0) ? "" : ack
    );
  }

  public final int describeContents() {
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest,"dest");
    dest.writeString(this.missionGroupId);
    int flag;
    Integer value;
    // Each nullable integer is written as a flag and then, only when present, its value; for
    // example, seqNo 2 with a null tierNo gives 1, 2, 0.
    if (this.seqNo == null) {
      flag = 0;

      dest.writeInt(flag);
    } else {
      flag = 1;
      dest.writeInt(flag);
      value = this.seqNo;
      dest.writeInt(value);
    }

    if (this.tierNo == null) {
      flag = 0;
      dest.writeInt(flag);
    } else {
      flag = 1;
      dest.writeInt(flag);
      value = this.tierNo;
      dest.writeInt(value);
    }

    dest.writeString(this._status);
    dest.writeString(this.rewardBoxTier);
    // reward goes through writeParcelable, which records its class so the reader can rebuild it
    // with readParcelable; the missions after it are written inline with only a count.
    dest.writeParcelable(this.reward, flags);
    ArrayList<Mission> arrayList = this.missions;
    dest.writeInt(arrayList.size());
    Iterator<Mission> iterator = arrayList.iterator();

    while(iterator.hasNext()) {
      iterator.next().writeToParcel(dest, flags);
    }
    // ack is written last, after all missions, so the reader takes it only once the mission loop
    // has consumed every Mission.
    dest.writeString(this._ack);
  }

  /**
   * Comparison is exact and case-sensitive. Any other value, including null, lowercase text or an
   * unknown code, falls through to CANL; for example, "actv" yields CANL.
   */
  public final MissionGroupStatus getStatus() {
    if (Intrinsics.areEqual(_status,"PEND")) {
      return MissionGroupStatus.PEND;
    } else if (Intrinsics.areEqual(_status,"ACTV")) {
      return MissionGroupStatus.ACTV;
    } else if (Intrinsics.areEqual(_status,"COMP")) {
      return MissionGroupStatus.COMP;
    } else if (Intrinsics.areEqual(_status,"LOCK")) {
      return MissionGroupStatus.LOCK;
    } else {
      return MissionGroupStatus.CANL;
    }
  }

  /**
   * Returns true only when the raw ack is exactly "Y"; "y", "N", an empty string or null all give
   * false.
   */
  public final boolean getAck() {
    return Intrinsics.areEqual(_ack,"Y");
  }

  public static final class Creator implements Parcelable.Creator<MissionGroup> {

    public MissionGroup createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel,"parcel");
      String missionGroupId = parcel.readString();
      Integer seqNo = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
      Integer tierNo;
      if (parcel.readInt() == 0) {
        tierNo = null;
      } else {
        tierNo = parcel.readInt();
      }

      String status = parcel.readString();
      String rewardBoxTier = parcel.readString();
      // MissionGroup's class loader resolves the reward's recorded class, and the cast assumes the
      // written object was a MyReward.
      MyReward reward = (MyReward) parcel.readParcelable(MissionGroup.class.getClassLoader());
      int size = parcel.readInt();
      ArrayList<Mission> missions = new ArrayList<>(size);
      for (int i = 0; i != size; i++) {
        missions.add(Mission.CREATOR.createFromParcel(parcel));
      }
      String ack = parcel.readString();
      return new MissionGroup(missionGroupId, seqNo, tierNo, status, rewardBoxTier, reward, missions, ack);
    }

    public MissionGroup[] newArray(int size) {
      return new MissionGroup[size];
    }
  }

  public static final Parcelable.Creator<MissionGroup> CREATOR = new MissionGroup.Creator();
}
