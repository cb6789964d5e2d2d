/*
 * Carries a list of payment instruments on top of OtpVerification, and takes its result code from
 * the inherited getResultCode. parseResultCode reduces that code to the nested ResultCode enum.
 * The parcel code writes and reads only the list, using the same flag, count and element layout as
 * ConsumerEnrollment.
 */
package com.valdenix.hcesdk.enrollment.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.sms.models.OtpVerification;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.json.FieldAlias;

import java.util.ArrayList;

public final class PaymentInstrumentListResponse extends OtpVerification implements Parcelable {

    @FieldAlias("paymentInstruments")
    private ArrayList<PaymentInstrument> paymentInstruments;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

	    private Companion() {
	    }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
		    this();
	    }
    }

    public enum ResultCode {
        R0000,
        R0001,
        R0002,
        R9999;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   }

    public static final class PaymentInstrumentListResponseCreator implements Parcelable.Creator<PaymentInstrumentListResponse> {

        @Override
        public final PaymentInstrumentListResponse createFromParcel(android.os.Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            ArrayList<PaymentInstrument> arrayList;
            // A 0 flag means the list was written as null; otherwise a count and that many
            // PaymentInstrument records follow.
            if (in.readInt() == 0) {
                arrayList = null;
            } else {
                final int arrLength = in.readInt();

                arrayList = new ArrayList<PaymentInstrument>(arrLength);
                // Each pass consumes one record; an empty list written as flag 1 and count 0 comes
                // back as an empty ArrayList.
                for (int i = 0; i !=  arrLength; i++) {
                    arrayList.add(PaymentInstrument.CREATOR.createFromParcel(in));
                }
            }
            return new PaymentInstrumentListResponse(arrayList);
        }

        @Override
        public final PaymentInstrumentListResponse[] newArray(int size) {
            return new PaymentInstrumentListResponse[size];
        }
    }

    public static final Parcelable.Creator<PaymentInstrumentListResponse> CREATOR = new PaymentInstrumentListResponseCreator();

    public PaymentInstrumentListResponse(ArrayList<PaymentInstrument> paymentInstruments) {
        this.paymentInstruments = paymentInstruments;
    }

    /**
     * Exact, case-sensitive match: "R0001" gives R0001, while null, "r0001", "R9999" or any other
     * text all give R9999, so R9999 covers every unrecognised code.
     */
    public final ResultCode parseResultCode() {
        String resultCode = getResultCode();
        if (resultCode != null) {
            switch (resultCode) {
                case "R0000":
                    return ResultCode.R0000;
                case "R0001":
                    return ResultCode.R0001;
                case "R0002":
                    return ResultCode.R0002;
                default:
                    break;
            }
        }
        return ResultCode.R9999;
    }

    public final ArrayList<PaymentInstrument> getPaymentInstruments() {
        return paymentInstruments;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        ArrayList<PaymentInstrument> paymentInstruments = this.paymentInstruments;
        if (paymentInstruments == null) {
            dest.writeInt(0);
            // Returns right after the 0 flag, so no count is written; createFromParcel stops on
            // the same flag.
            return;
        }
        dest.writeInt(1);
        // The count goes before the elements so the reader can size the list and knows how many
        // records to read.
        dest.writeInt(paymentInstruments.size());
        for (PaymentInstrument paymentInstrument : paymentInstruments) {
            paymentInstrument.writeToParcel(dest, flags);
        }
    }
}
