/*
 * Pairs an account number with a list of BigDecimal card values, and is the element type of
 * SubmitSelectedCategoryResponse's failedCategorySubmissionAccount list. It parcels the account
 * number, then a presence flag, a count and each value through Java serialization.
 * AccountCreditCardsCreator reads these back in the same order.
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

public final class AccountCreditCards implements Parcelable {
    public static final Parcelable.Creator<AccountCreditCards> CREATOR = new AccountCreditCardsCreator();
    @FieldAlias("accountNo")
    private String accountNo;
    @com.valdenix.hcesdk.json.FieldAlias("creditcards")
    private List<? extends BigDecimal> creditcards;

    public AccountCreditCards(String accountNo, List<? extends BigDecimal> creditcards) {
        this.accountNo = accountNo;
        this.creditcards = creditcards;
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
        List<? extends BigDecimal> cards = this.creditcards;
        // A null list is written as a single 0 with no count, so the reader must check the flag
        // before it reads a count.
        if (cards == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(cards.size());
            Iterator<? extends BigDecimal> cardIterator = cards.iterator();

            while(cardIterator.hasNext()) {
                BigDecimal card = cardIterator.next();
                // Serialization keeps each value's unscaled digits and scale across the parcel.
                dest.writeSerializable((Serializable)card);
            }
        }

    }

    public static final class AccountCreditCardsCreator implements Parcelable.Creator {
        @Override
        public final AccountCreditCards createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String accountNo = parcel.readString();
            ArrayList creditCards;
            if (parcel.readInt() == 0) {
                creditCards = null;
            } else {
                int cardCount = parcel.readInt();
                // A count of 0 yields an empty, non-null list; a negative count makes the
                // constructor throw IllegalArgumentException.
                creditCards = new ArrayList(cardCount);

                for(int index = 0; index != cardCount; ++index) {
                    Serializable card = parcel.readSerializable();
                    creditCards.add(card);
                }
            }

            // The raw list of deserialized elements is cast to List so that it fits the
            // constructor's BigDecimal wildcard type.
            return new AccountCreditCards(accountNo, (List)creditCards);
        }

        @Override
        public final AccountCreditCards[] newArray(int size) {
            return new AccountCreditCards[size];
        }
    }
}
