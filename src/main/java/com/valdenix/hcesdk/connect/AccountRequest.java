/*
 * Holds an account, an int and a Google sign-in account, and serializes them with
 * SafeParcelWriter. writeToParcel opens an object header, writes fields 1 to 4 (version code,
 * account, int, sign-in account) and then closes the header. The public constructor fixes the
 * version code at 2, while the package-private one takes any version and is the one
 * AccountRequestCreator calls when reading a parcel back. Field ids here must stay in step with
 * the cases that creator switches on.
 */
package com.valdenix.hcesdk.connect;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valdenix.hcesdk.safeparcel.AbstractSafeParcelable;
import com.valdenix.hcesdk.safeparcel.SafeParcelWriter;

public final class AccountRequest extends AbstractSafeParcelable {
  AccountRequest(int versionCode, Account account, int int0, GoogleSignInAccount googleSignInAccount) {
    this.versionCode = versionCode;
    this.account = account;
    this.savedInstanceState = int0;
    this.signInAccount = googleSignInAccount;
  }
  final int versionCode;
  private final int savedInstanceState;

  private final Account account;
  private final GoogleSignInAccount signInAccount;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
    SafeParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
    SafeParcelWriter.writeInt(parcel, 3, this.savedInstanceState);
    SafeParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
  }

  public AccountRequest(Account account, int int0,
      GoogleSignInAccount googleSignInAccount) {
    this(2, account, int0, googleSignInAccount);
  }

  public static final Parcelable.Creator<AccountRequest> CREATOR =
      new AccountRequestCreator();
}
