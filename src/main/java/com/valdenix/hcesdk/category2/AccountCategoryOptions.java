/*
 * Holds one account's category choices, mapped from JSON through FieldAlias names and passed
 * between Android components as a Parcelable. writeToParcel writes the two strings, the card list,
 * the selection limit and the option list in a fixed order, and AccountCategoryOptionsCreator
 * reads them back in exactly that order, so a change to one side must be mirrored in the other.
 * Each CategoryOption is written inline through its own writeToParcel and read back through
 * CategoryOption.CREATOR. PersonalCategoryOptions nests this class the same way.
 */
package com.valdenix.hcesdk.category2;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.json.FieldAlias;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AccountCategoryOptions implements Parcelable {
    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<AccountCategoryOptions> CREATOR = new AccountCategoryOptionsCreator();
    @FieldAlias("accountNo")
    private String accountNo;
    @FieldAlias("programCode")
    private String programCode;
    @FieldAlias("creditcards")
    private List<? extends BigDecimal> creditcards;
    @FieldAlias("maxNoSelection")
    private int maxNoSelection;
    @FieldAlias("options")
    private List<CategoryOption> options;

    public AccountCategoryOptions(String accountNo, String programCode, List<? extends BigDecimal> creditcards, int maxNoSelection, List<CategoryOption> options) {
        this.accountNo = accountNo;
        this.programCode = programCode;
        this.creditcards = creditcards;
        this.maxNoSelection = maxNoSelection;
        this.options = options;
    }

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final String getProgramCode() {
        return this.programCode;
    }

    public final List<CategoryOption> getOptions() {
        return this.options;
    }

    public final List<? extends BigDecimal> getCreditCards() {
        return this.creditcards;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.accountNo);
        dest.writeString(this.programCode);
        // Each list is preceded by a presence flag (0 = null, 1 = present) and its size.
        List<? extends BigDecimal> cards = this.creditcards;
        if (cards == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(cards.size());
            Iterator<? extends BigDecimal> cardIterator = cards.iterator();

            while(cardIterator.hasNext()) {
                BigDecimal card = cardIterator.next();
                // BigDecimal has no dedicated Parcel writer, so each card goes through Java
                // serialization via writeSerializable.
                dest.writeSerializable((Serializable)card);
            }
        }

        dest.writeInt(this.maxNoSelection);
        List<CategoryOption> optionList = this.options;
        if (optionList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(optionList.size());
            Iterator<CategoryOption> optionIterator = optionList.iterator();

            while(optionIterator.hasNext()) {
                CategoryOption option = optionIterator.next();
                // Options are written inline without a class name, so the reader must use
                // CategoryOption.CREATOR directly rather than a generic readParcelable.
                option.writeToParcel(dest, flags);
            }
        }

    }

    public static final class AccountCategoryOptionsCreator implements Parcelable.Creator {
        @Override
        public final AccountCategoryOptions createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String accountNo = parcel.readString();
            String programCode = parcel.readString();
            ArrayList creditCards;
            // A zero flag restores null, while a present list with count 0 yields an empty list,
            // so null and empty stay distinct across the round trip.
            if (parcel.readInt() == 0) {
                creditCards = null;
            } else {
                int cardCount = parcel.readInt();
                // The count presizes the list; a negative count from a malformed parcel makes the
                // ArrayList constructor throw IllegalArgumentException.
                creditCards = new ArrayList(cardCount);

                for(int index = 0; index != cardCount; ++index) {
                    Serializable card = parcel.readSerializable();
                    creditCards.add(card);
                }
            }

            // Read at this point, between the two lists, because writeToParcel writes it at this
            // position.
            int maxNoSelection = parcel.readInt();
            ArrayList options;
            if (parcel.readInt() == 0) {
                options = null;
            } else {
                int optionCount = parcel.readInt();
                options = new ArrayList(optionCount);

                for(int index = 0; index != optionCount; ++index) {
                    options.add(CategoryOption.CREATOR.createFromParcel(parcel));
                }
            }

            return new AccountCategoryOptions(accountNo, programCode, (List)creditCards, maxNoSelection, options);
        }

        @Override
        public final AccountCategoryOptions[] newArray(int size) {
            return new AccountCategoryOptions[size];
        }
    }
}
