/*
 * Ties an account number to a list of credit card values held as BigDecimal and to a list of
 * option strings. It parcels the three fields in a fixed order so the Parcel constructor can
 * rebuild them.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.reward;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EntitledCategoryOptions implements Parcelable {
    private String accountNo;
    private List<BigDecimal> creditcards = new ArrayList<>();
    /**
     * Unlike creditcards this list has no default, so it stays null until setOptions or parceling
     * fills it.
     */
    private List<String> options;

    public String getAccountNo() {
        return accountNo;
    }

    public List<BigDecimal> getCreditcards() {
        return creditcards;
    }

    public List<String> getOptions() {
        return options;
    }



    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setCreditcards(List<BigDecimal> creditcards) {
        this.creditcards = creditcards;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountNo);
        // writeList sends each BigDecimal as a generic Serializable value; if creditcards is null
        // the Parcel constructor still ends with an empty list, whereas a null options list is
        // read back as null.
        dest.writeList(this.creditcards);
        dest.writeStringList(this.options);
    }

    protected EntitledCategoryOptions(Parcel in) {
        this.accountNo = in.readString();
        this.creditcards = new ArrayList<BigDecimal>();
        // readList fills the list created on the line above, using BigDecimal's class loader to
        // resolve the serialized elements.
        in.readList(this.creditcards, BigDecimal.class.getClassLoader());
        this.options = in.createStringArrayList();
    }

    public static final Creator<EntitledCategoryOptions> CREATOR = new Creator<EntitledCategoryOptions>() {
        @Override
        public EntitledCategoryOptions createFromParcel(Parcel source) {
            return new EntitledCategoryOptions(source);
        }

        @Override
        public EntitledCategoryOptions[] newArray(int size) {
            return new EntitledCategoryOptions[size];
        }
    };
}
