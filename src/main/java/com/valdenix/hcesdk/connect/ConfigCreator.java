/*
 * Builds a ConfigInfo from a parcel, looping while the parcel position is below the value from y
 * and switching on i of each header. Cases 1 to 3, 8 and 9 are read with s into ints, 4 and 5 with
 * u into longs, and 6 and 7 with d into strings; other cases go to x. h is called once the loop
 * ends, and the values are passed to ConfigInfo in case order 1 to 9.
 */
package com.valdenix.hcesdk.connect;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.y(parcel);
    int versionCode = 0;
    int backgroundColor = 0;
    int theme = 0;
    int nameResId = 0;
    long timestamp = 0L;
    long duration = 0L;
    String descriptionResId = null;
    String imageResId = null;
    // Defaults to -1 rather than 0, so a parcel without case 9 gives -1 here while every other
    // missing value stays 0 or null.
    int cardLayout = -1;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.q(parcel);
      switch (SafeParcelReader.i(header)) {
        case 1:
          versionCode = SafeParcelReader.s(parcel, header);
          break;
        case 2:
          backgroundColor = SafeParcelReader.s(parcel, header);
          break;
        case 3:
          theme = SafeParcelReader.s(parcel, header);
          break;
        case 4:
          timestamp = SafeParcelReader.u(parcel, header);
          break;
        case 5:
          duration = SafeParcelReader.u(parcel, header);
          break;
        case 6:
          descriptionResId = SafeParcelReader.d(parcel, header);
          break;
        case 7:
          imageResId = SafeParcelReader.d(parcel, header);
          break;
        case 8:
          nameResId = SafeParcelReader.s(parcel, header);
          break;
        case 9:
          cardLayout = SafeParcelReader.s(parcel, header);
          break;
        default:
          SafeParcelReader.x(parcel, header);
          break;
      }
    }
    SafeParcelReader.h(parcel, end);
    return new ConfigInfo(
        versionCode, backgroundColor, theme, timestamp, duration, descriptionResId, imageResId, nameResId, cardLayout);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConfigInfo[size];
  }
}
