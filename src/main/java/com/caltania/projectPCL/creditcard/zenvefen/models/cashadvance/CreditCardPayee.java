package com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payee of a cash advance: the bank account the money is paid into. The account starts as an
 * empty instance, because the form screens fill it in field by field.
 */
public class CreditCardPayee implements Parcelable {

    private BankAccount bankAccount = new BankAccount();

    public CreditCardPayee() {
    }

    protected CreditCardPayee(Parcel in) {
        this.bankAccount = in.readParcelable(BankAccount.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.bankAccount, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CreditCardPayee> CREATOR = new Parcelable.Creator<CreditCardPayee>() {
        @Override
        public CreditCardPayee createFromParcel(Parcel source) {
            return new CreditCardPayee(source);
        }

        @Override
        public CreditCardPayee[] newArray(int size) {
            return new CreditCardPayee[size];
        }
    };

    public BankAccount getBankAccount() {
        return bankAccount;
    }
}
