/*
 * Holds one flag, statementIntalmentAllowed, which defaults to false, and writes it to a Parcel as
 * a typed value so that null also survives the round trip; CreditCardStatement nests it through
 * writeParcelable.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCardStatementPermission implements Parcelable {

    private Boolean statementIntalmentAllowed = false;

    public CreditCardStatementPermission() {}

    public Boolean getStatementIntalmentAllowed() {
        return statementIntalmentAllowed;
    }

    public void setStatementIntalmentAllowed(Boolean statementIntalmentAllowed) {
        this.statementIntalmentAllowed = statementIntalmentAllowed;
    }


    /**** Parcelable methods ****/
    @Override
    public int describeContents() { return 0; }

    public static final Creator<CreditCardStatementPermission> CREATOR = new Creator<CreditCardStatementPermission>() {
        @Override
        public CreditCardStatementPermission createFromParcel(Parcel in) {
            return new CreditCardStatementPermission(in);
        }

        @Override
        public CreditCardStatementPermission[] newArray(int size) {
            return new CreditCardStatementPermission[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single writeValue pairs with the single readValue in the Parcel constructor; a new
        // field needs a write and a read at the same position.
        dest.writeValue(statementIntalmentAllowed);
    }

    protected CreditCardStatementPermission(Parcel in) {
        statementIntalmentAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
