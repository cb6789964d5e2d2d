/*
 * Holds one consumer's information together with their list of payment instruments, and moves both
 * across Android Parcels. writeToParcel and the creator's createFromParcel must keep one layout in
 * step. It is an int presence flag followed by the ConsumerInformation record, then a second flag,
 * a count and each PaymentInstrument record in list order. Either field may be null and then comes
 * back as null. The element records come from the nested types' own writeToParcel and CREATOR, so
 * a change to their layout changes this one too.
 */
package com.valdenix.hcesdk.enrollment.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.json.FieldAlias;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConsumerEnrollment implements Parcelable {

    @FieldAlias("consumerInformation")
    private ConsumerInformation consumerInformation;

    @FieldAlias("paymentInstruments")
    private ArrayList<PaymentInstrument> paymentInstruments;

    public static final class ConsumerEnrollmentCreator implements Parcelable.Creator<ConsumerEnrollment> {

        @Override
        public final ConsumerEnrollment createFromParcel(Parcel in) {
            // Fields are read in the exact order writeToParcel wrote them; a 0 flag here means
            // consumerInformation was null, so it stays null.
            Intrinsics.checkNotNullParameter(in, "parcel");
            ConsumerInformation consumerInformation = null;
            if (in.readInt() != 0) {
                consumerInformation = ConsumerInformation.CREATOR.createFromParcel(in);
            }
            ArrayList<PaymentInstrument> arrayList;
            if (in.readInt() == 0) {
                arrayList = null;
            } else {
                // An empty list was written as flag 1 and count 0, so it comes back as an empty
                // list, not null; a negative count makes the ArrayList constructor throw
                // IllegalArgumentException.
                final int arrLenPaymentInstruments = in.readInt();

                arrayList = new ArrayList<PaymentInstrument>(arrLenPaymentInstruments);
                // Each pass consumes exactly one PaymentInstrument record, so a count of 2 reads
                // two records and leaves the parcel just after them.
                for (int i = 0; i != arrLenPaymentInstruments; i++) {
                    arrayList.add(PaymentInstrument.CREATOR.createFromParcel(in));
                }
            }
            return new ConsumerEnrollment(consumerInformation, arrayList);
        }

        @Override
        public final ConsumerEnrollment[] newArray(int size) {
            return new ConsumerEnrollment[size];
        }
    }

    public static final Parcelable.Creator<ConsumerEnrollment> CREATOR = new ConsumerEnrollmentCreator();

    public ConsumerEnrollment(ConsumerInformation consumerInformation, ArrayList<PaymentInstrument> paymentInstruments) {
        this.consumerInformation = consumerInformation;
        this.paymentInstruments = paymentInstruments;
    }

    public final ConsumerInformation getConsumerInformation() {
        return consumerInformation;
    }

    public final ArrayList<PaymentInstrument> getPaymentInstruments() {
        return paymentInstruments;
    }

    public final void setConsumerInformation(ConsumerInformation consumerInformation) {
        this.consumerInformation = consumerInformation;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setPaymentInstruments(ArrayList<PaymentInstrument> paymentInstruments) {
        this.paymentInstruments = paymentInstruments;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        ConsumerInformation consumerInformation = this.consumerInformation;
        if (consumerInformation == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            consumerInformation.writeToParcel(parcel, flags);
        }
        ArrayList<PaymentInstrument> paymentInstruments = this.paymentInstruments;
        // A null list writes only the 0 flag and returns, with no count; createFromParcel reads
        // that 0 and reads nothing more.
        if (paymentInstruments == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        final int lenPaymentInstruments = paymentInstruments.size();
        parcel.writeInt(lenPaymentInstruments);

        Iterator<PaymentInstrument> it = paymentInstruments.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, flags);
        }
    }

    // Each set bit of i replaces the matching argument with null.
    public ConsumerEnrollment(ConsumerInformation consumerInformation, ArrayList<PaymentInstrument> paymentInstruments, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, i = 3 sets both bits, so both fields become null; i = 2 keeps
        // consumerInformation and nulls only the list.
        this((i & 1) != 0 ? null : consumerInformation, (i & 2) == 0 ? paymentInstruments : null);
    }

    // All arguments take their defaults.
    public ConsumerEnrollment() {
        this(null, null, 3, null);
    }
}
