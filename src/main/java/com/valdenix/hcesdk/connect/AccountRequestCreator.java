/*
 * Rebuilds an AccountRequest from a parcel, looping while the parcel position is below the value
 * from y and switching on i of each header. Cases 1 and 3 are read with s into the version code
 * and the int, cases 2 and 4 with c into an Account and a GoogleSignInAccount via their CREATORs,
 * and any other case goes to x. Cases 1 to 4 match the field numbers AccountRequest writes.
 */
package com.valdenix.hcesdk.connect;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.y(parcel);
    // A parcel missing a case leaves these defaults in place: 0 for both ints and null for both
    // accounts.
    Account account = null;
    int savedInstanceState = 0;
    GoogleSignInAccount signInAccount = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.q(parcel);
      switch (SafeParcelReader.i(header)) {
        case 1:
          versionCode = SafeParcelReader.s(parcel, header);
          break;
        case 2:
          account = (Account) SafeParcelReader.c(parcel, header, Account.CREATOR);
          break;
        case 3:
          savedInstanceState = SafeParcelReader.s(parcel, header);
          break;
        case 4:
          signInAccount = (GoogleSignInAccount) SafeParcelReader.c(parcel, header, GoogleSignInAccount.CREATOR);
          break;
        default:
          SafeParcelReader.x(parcel, header);
          break;
      }
    }
    SafeParcelReader.h(parcel, end);
    return new AccountRequest(versionCode, account, savedInstanceState, signInAccount);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AccountRequest[size];
  }
}
