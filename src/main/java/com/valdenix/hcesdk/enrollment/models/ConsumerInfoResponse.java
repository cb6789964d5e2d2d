/*
 * Carries a consumer lookup result on top of ResponseObject: the consumer's information, their
 * payment instruments and a result code string. It crosses Parcels with the same presence-flag
 * layout as ConsumerEnrollment, plus the result code as a trailing string. createFromParcel must
 * read the fields in the order writeToParcel writes them. Only the three fields declared here take
 * part in the parcel, equals, hashCode and toString.
 */
package com.valdenix.hcesdk.enrollment.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.json.FieldAlias;

import java.util.ArrayList;

public final class ConsumerInfoResponse extends ResponseObject implements Parcelable {

    @FieldAlias("consumerInformation")
    private ConsumerInformation consumerInformation;

    @FieldAlias("paymentInstruments")
    private ArrayList<PaymentInstrument> paymentInstruments;

    @FieldAlias("resultCode")
    private String resultCode;

    /**
     * Companion declares no members; its constructor taking a DefaultConstructorMarker just
     * delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

	    private Companion() {
	    }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
		    this();
	    }
    }

    public static final class ConsumerInfoResponseCreator implements Parcelable.Creator<ConsumerInfoResponse> {

        @Override
        public final ConsumerInfoResponse createFromParcel(android.os.Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ConsumerInformation consumerInformation = null;
            // A 0 flag means consumerInformation was written as null.
            if (parcel.readInt() != 0) {
                consumerInformation = ConsumerInformation.CREATOR.createFromParcel(parcel);
            }
            ArrayList<PaymentInstrument> arrayList;
            if (parcel.readInt() == 0) {
                arrayList = null;
            } else {
                // The count precedes the elements; an empty list was written as flag 1 and count 0
                // and is restored as an empty list rather than null.
                final int arrLength = parcel.readInt();

                arrayList = new ArrayList<>(arrLength);
                int i = 0;
                while (i != arrLength) {
                    arrayList.add(PaymentInstrument.CREATOR.createFromParcel(parcel));
                    i++;
                }
            }
            // resultCode is read last because writeToParcel writes it after the list; readString
            // returns null where writeString wrote null.
            return new ConsumerInfoResponse(consumerInformation, arrayList, parcel.readString());
        }

        @Override
        public final ConsumerInfoResponse[] newArray(int size) {
            return new ConsumerInfoResponse[size];
        }
    }

    public static final Parcelable.Creator<ConsumerInfoResponse> CREATOR = new ConsumerInfoResponseCreator();

    public ConsumerInfoResponse(ConsumerInformation consumerInformation, ArrayList<PaymentInstrument> paymentInstruments, String resultCode) {
        this.consumerInformation = consumerInformation;
        this.paymentInstruments = paymentInstruments;
        this.resultCode = resultCode;
    }

    public final ConsumerInformation getConsumerInformation() {
        return consumerInformation;
    }

    public final ArrayList<PaymentInstrument> getPaymentInstruments() {
        return paymentInstruments;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConsumerInfoResponse)) {
            return false;
        }
        ConsumerInfoResponse that = (ConsumerInfoResponse) other;
        // Intrinsics.areEqual compares null-safely, so two responses holding null in the same
        // fields are equal; the lists are compared through ArrayList.equals, element by element in
        // order.
        if (!Intrinsics.areEqual(consumerInformation, that.consumerInformation)) {
            return false;
        }
        if (!Intrinsics.areEqual(paymentInstruments, that.paymentInstruments)) {
            return false;
        }
        if (!Intrinsics.areEqual(resultCode, that.resultCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ConsumerInformation consumerInformation = this.consumerInformation;
        int i = 0;
        // Combines the field hashes as (a * 31 + b) * 31 + c, using 0 for each null; with a = 2, b
        // = 3, c = 5 that gives (62 + 3) * 31 + 5 = 2020.
        int hashCode = (((consumerInformation == null ? 0 : consumerInformation.hashCode()) * 31) + (paymentInstruments == null ? 0 : paymentInstruments.hashCode())) * 31;
        String str = this.resultCode;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "CTPConsumerInfoResponse(consumerInformation=" + consumerInformation + ", paymentInstruments=" + paymentInstruments + ", _resultCode=" + resultCode + ")";
    }

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        if (consumerInformation == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            consumerInformation.writeToParcel(parcel, flags);
        }
        // A null list writes only the 0 flag; unlike ConsumerEnrollment this does not return,
        // because resultCode must still follow.
        if (paymentInstruments == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            final int arrLength = paymentInstruments.size();

            parcel.writeInt(arrLength);
            for (PaymentInstrument paymentInstrument : paymentInstruments) {
                paymentInstrument.writeToParcel(parcel, flags);
            }
        }
        // Written last to match the final readString in createFromParcel.
        parcel.writeString(resultCode);
    }
}
