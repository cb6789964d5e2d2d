/*
 * Carries one app-usage mission target: three string ids plus a target count and an accumulated
 * count as BigDecimal, mapped from JSON and passed between Android components as a Parcel.
 * writeToParcel and Creator.createFromParcel handle the five values in one fixed order: three
 * strings, then two serialized decimals. A reorder on one side must be mirrored on the other. No
 * field is null-checked, so any value may be null after construction or unparcelling.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public final class AppUsage implements Parcelable {
  @SerializedName("appUsageId")
  private String appUsageId;
  @SerializedName("deeplinkId")
  private String deeplinkId;
  @SerializedName("functionId")
  private String functionId;
  @SerializedName("targetCount")
  private BigDecimal targetCount;
  @SerializedName("accumCount")
  private BigDecimal accumCount;
  /**
   * Mask 31 is 1+2+4+8+16, setting all five bits, so the ids start as empty strings and both
   * counts as BigDecimal.ZERO.
   */
  public AppUsage() {
    this(null,null, null, null, null, 31, null);
  }
  public final String getAppUsageId() {
    return appUsageId;
  }

  public final void setAppUsageId(String appUsageId) {
    this.appUsageId = appUsageId;
  }

  public final String getDeeplinkId() {
    return deeplinkId;
  }

  public final void setDeeplinkId(String deeplinkId) {
    this.deeplinkId = deeplinkId;
  }

  public final String getFunctionId() {
    return functionId;
  }

  public final void setFunctionId(String functionId) {
    this.functionId = functionId;
  }

  public final BigDecimal getTargetCount() {
    return targetCount;
  }

  public final void setTargetCount(BigDecimal targetCount) {
    this.targetCount = targetCount;
  }

  public final BigDecimal getAccumCount() {
    return accumCount;
  }

  public final void setAccumCount(BigDecimal accumCount) {
    this.accumCount = accumCount;
  }
  public AppUsage(String appUsageId, String deeplinkId, String functionId, BigDecimal targetCount, BigDecimal accumCount) {
    this.appUsageId = appUsageId;
    this.deeplinkId = deeplinkId;
    this.functionId = functionId;
    this.targetCount = targetCount;
    this.accumCount = accumCount;
  }
  /**
   * Each bit picks a default for one argument in declaration order: 1, 2 and 4 give empty ids,
   * while 8 and 16 give BigDecimal.ZERO for the target and accumulated counts. For example, mask
   * 24 keeps the three ids and zeroes both counts.
   */
  public AppUsage( String appUsageId, String deeplinkId, String functionId, BigDecimal targetCount, BigDecimal accumCount, int mask, DefaultConstructorMarker constructorMarker) {
    this(((mask & 1) != 0) ? "" : appUsageId,((mask & 2) != 0) ? "" : deeplinkId,((mask & 4) != 0) ? "" : functionId,
          ((mask & 8) != 0) ? BigDecimal.ZERO : targetCount,((mask & 16) != 0) ? BigDecimal.ZERO : accumCount);
  }

  public final int describeContents() {
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest,"dest");
    dest.writeString(this.appUsageId);
    dest.writeString(this.deeplinkId);
    dest.writeString(this.functionId);
    // BigDecimal is Serializable, so both counts go through Java serialization here, and the
    // reader casts them back in the same target-then-accumulated order.
    dest.writeSerializable(this.targetCount);
    dest.writeSerializable(this.accumCount);
  }
  public static final class Creator implements Parcelable.Creator<AppUsage> {

    public AppUsage createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel,"parcel");
      return new AppUsage(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            (BigDecimal)parcel.readSerializable(),
            (BigDecimal)parcel.readSerializable());
    }

    public AppUsage[] newArray(int size) {
      return new AppUsage[size];
    }
  }
  public static final Parcelable.Creator<AppUsage> CREATOR = new AppUsage.Creator();
}
