/*
 * Carries a result code and a list of AccountCreditCards entries, mapped from JSON through
 * FieldAlias names and extending ResponseObject. It parcels the code, then a presence flag, a
 * count and each entry inline. SubmitSelectedCategoryResponseCreator reads them back in that order
 * through AccountCreditCards.CREATOR. equals, hashCode and toString use the same two fields.
 */
package com.valdenix.hcesdk.category2;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.valdenix.hcesdk.json.FieldAlias;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SubmitSelectedCategoryResponse extends ResponseObject implements Parcelable {
    public static final Parcelable.Creator<SubmitSelectedCategoryResponse> CREATOR = new SubmitSelectedCategoryResponseCreator();
    @FieldAlias("resultCode")
    private String resultCode;
    @FieldAlias("failedCategorySubmissionAccount")
    private List<AccountCreditCards> failedCategorySubmissionAccount;

    public SubmitSelectedCategoryResponse(String resultCode, List<AccountCreditCards> failedCategorySubmissionAccount) {
        this.resultCode = resultCode;
        this.failedCategorySubmissionAccount = failedCategorySubmissionAccount;
    }

    public final String getResultCode() {
        return this.resultCode;
    }

    public final List<AccountCreditCards> getFailedCategorySubmissionAccount() {
        return this.failedCategorySubmissionAccount;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubmitSelectedCategoryResponse)) {
            return false;
        }
        SubmitSelectedCategoryResponse other = (SubmitSelectedCategoryResponse) o;
        if (!Intrinsics.areEqual(this.resultCode, other.resultCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedCategorySubmissionAccount, other.failedCategorySubmissionAccount)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String code = this.resultCode;
        int result = (code == null ? 0 : code.hashCode()) * 31;
        List<AccountCreditCards> failedAccounts = this.failedCategorySubmissionAccount;
        return result + (failedAccounts != null ? failedAccounts.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SubmitSelectedCategoryResponse(resultCode=" + this.resultCode + ", failedCategorySubmissionAccount=" + this.failedCategorySubmissionAccount + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.resultCode);
        List<AccountCreditCards> failedAccounts = this.failedCategorySubmissionAccount;
        // A null list is written as a single 0; otherwise 1, the size and each entry follow, and
        // the creator must read them in the same order.
        if (failedAccounts == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(failedAccounts.size());
            Iterator<AccountCreditCards> accountIterator = failedAccounts.iterator();

            while(accountIterator.hasNext()) {
                AccountCreditCards account = accountIterator.next();
                // Each entry writes its account number and card list inline with no type tag, so
                // only AccountCreditCards.CREATOR can read it back.
                account.writeToParcel(dest, flags);
            }
        }

    }

    public static final class SubmitSelectedCategoryResponseCreator implements Parcelable.Creator {
        @Override
        public final SubmitSelectedCategoryResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String resultCode = parcel.readString();
            ArrayList failedAccounts;
            if (parcel.readInt() == 0) {
                failedAccounts = null;
            } else {
                int accountCount = parcel.readInt();
                // A zero count gives an empty, non-null list; a negative count from a malformed
                // parcel throws from the ArrayList constructor before any entry is read.
                failedAccounts = new ArrayList(accountCount);

                for(int index = 0; index != accountCount; ++index) {
                    failedAccounts.add(AccountCreditCards.CREATOR.createFromParcel(parcel));
                }
            }

            return new SubmitSelectedCategoryResponse(resultCode, (List)failedAccounts);
        }

        @Override
        public final SubmitSelectedCategoryResponse[] newArray(int size) {
            return new SubmitSelectedCategoryResponse[size];
        }
    }
}
