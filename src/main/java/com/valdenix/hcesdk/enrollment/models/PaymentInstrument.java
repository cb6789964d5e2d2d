/*
 * Describes one payment instrument and carries it across Parcels: a BigDecimal card number, a card
 * type, a product code and an enrollment status. The status is kept twice: as the raw string that
 * is parceled and copied, and as an InstrumentStatus that the constructor parses from that string.
 * Every way of creating an instance goes through the four-argument constructor, including
 * createFromParcel, Companion.copy and both default-argument constructors. So each instance gets
 * its parsed status there. setEnrollmentStatus and parseEnrollmentStatus convert between the
 * constants and the same set of strings.
 */
package com.valdenix.hcesdk.enrollment.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.valdenix.hcesdk.events2.AppConstants;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.json.FieldAlias;

import java.math.BigDecimal;

import kotlin.NoWhenBranchMatchedException;

public final class PaymentInstrument implements Parcelable {

    @FieldAlias("cardNo")
    private BigDecimal cardNo;

    @FieldAlias("cardType")
    private String cardType;

    @FieldAlias("productCode")
    private String productCode;

    @FieldAlias("paymentInstrumentEnrollmentStatus")
    private String paymentInstrumentEnrollmentStatus;

    /**
     * Payment instrument status, parsed once at construction
     */
    private InstrumentStatus enrollmentStatus;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a new instance from the four stored values and parses the status again from the
         * string; the same BigDecimal object is passed on, and BigDecimal is immutable.
         */
        public final PaymentInstrument copy(PaymentInstrument in) {
            Intrinsics.checkNotNullParameter(in, "paymentInstrument");
            return new PaymentInstrument(PaymentInstrument.paymentInstrumentEnrollmentStatus(in), in.getProductCode(), in.getCardType(), in.getCardNo());
        }
    }

    public enum InstrumentStatus {
        NEW,
        INPROGRESS,
        COMPLETED,
        FAILED,
        DELETED,
        E,
        D;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }


    public static final class PaymentInstrumentCreator implements Parcelable.Creator<PaymentInstrument> {

        @Override
        public final PaymentInstrument createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Reads status, productCode, cardType, then cardNo, the order writeToParcel writes
            // them and the constructor takes them; the parsed status is rebuilt by the
            // constructor, not read from the parcel. The cast throws ClassCastException if the
            // serialized object is not a BigDecimal.
            return new PaymentInstrument(in.readString(), in.readString(), in.readString(), (BigDecimal) in.readSerializable());
        }

        @Override
        public final PaymentInstrument[] newArray(int size) {
            return new PaymentInstrument[size];
        }
    }

    public static final Parcelable.Creator<PaymentInstrument> CREATOR = new PaymentInstrumentCreator();

    public PaymentInstrument(String paymentInstrumentEnrollmentStatus, String productCode, String cardType, BigDecimal cardNo) {
        this.paymentInstrumentEnrollmentStatus = paymentInstrumentEnrollmentStatus;
        this.productCode = productCode;
        this.cardType = cardType;
        this.cardNo = cardNo;
        // Must follow the assignment of the status string, because parseEnrollmentStatus reads
        // that field; called earlier it would see null and always yield INPROGRESS.
        this.enrollmentStatus = parseEnrollmentStatus();
    }

    public static final String paymentInstrumentEnrollmentStatus(PaymentInstrument paymentInstrument) {
        return paymentInstrument.paymentInstrumentEnrollmentStatus;
    }

    /**
     * Exact, case-sensitive match on the status string: "E" gives E and "D" gives D, while null,
     * "" or unknown text such as "inprogress" gives INPROGRESS. Being public, it can be called
     * again to parse the current string.
     */
    public final InstrumentStatus parseEnrollmentStatus() {
        Object status;
        String paymentInstrumentEnrollmentStatus = this.paymentInstrumentEnrollmentStatus;
        if (paymentInstrumentEnrollmentStatus != null) {
            switch (paymentInstrumentEnrollmentStatus) {
                case "NEW":
                    status = InstrumentStatus.NEW;
                    break;
                case "INPROGRESS":
                    status = InstrumentStatus.INPROGRESS;
                    break;
                case "COMPLETED":
                    status = InstrumentStatus.COMPLETED;
                    break;
                case "FAILED":
                    status = InstrumentStatus.FAILED;
                    break;
                case "DELETED":
                    status = InstrumentStatus.DELETED;
                    break;
                case "E":
                    status = InstrumentStatus.E;
                    break;
                case "D":
                    status = InstrumentStatus.D;
                    break;
                default:
                    status = InstrumentStatus.INPROGRESS;
                    break;
            }
        } else {
            status = InstrumentStatus.INPROGRESS;
        }
        return (InstrumentStatus) status;
    }

    public final BigDecimal getCardNo() {
        return this.cardNo;
    }

    public final String getCardType() {
        return this.cardType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final InstrumentStatus getEnrollmentStatus() {
        return this.enrollmentStatus;
    }

    public final String getProductCode() {
        return this.productCode;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.paymentInstrumentEnrollmentStatus);
        parcel.writeString(this.productCode);
        parcel.writeString(this.cardType);
        // cardNo goes through Java serialization rather than as a string, matching
        // readSerializable on the reading side.
        parcel.writeSerializable(this.cardNo);
    }

    public final void setCardNo(BigDecimal cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * @param value status
     */
    public final void setEnrollmentStatus(InstrumentStatus value) {
        // Stores each constant's own name as the status string, the exact text
        // parseEnrollmentStatus accepts, so setting COMPLETED and then parsing yields COMPLETED
        // again; a null value throws before the switch.
        Intrinsics.checkNotNullParameter(value, "value");
        switch (value) {
            case NEW:
                this.paymentInstrumentEnrollmentStatus = "NEW";
                return;
            case INPROGRESS:
                this.paymentInstrumentEnrollmentStatus = "INPROGRESS";
                return;
            case COMPLETED:
                this.paymentInstrumentEnrollmentStatus = "COMPLETED";
                return;
            case FAILED:
                this.paymentInstrumentEnrollmentStatus = "FAILED";
                return;
            case DELETED:
                this.paymentInstrumentEnrollmentStatus = "DELETED";
                return;
            case E:
                this.paymentInstrumentEnrollmentStatus = "E";
                return;
            case D:
                this.paymentInstrumentEnrollmentStatus = "D";
                return;
            default:
                // Reached only for a constant without a case above, and throws
                // NoWhenBranchMatchedException; all seven current constants have cases.
                throw new NoWhenBranchMatchedException();
        }
    }

    // Each set bit of i replaces the matching argument with its default.
    public PaymentInstrument(String paymentInstrumentEnrollmentStatus, String productCode, String cardType, BigDecimal cardNo, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : paymentInstrumentEnrollmentStatus, (i & 2) != 0 ? "" : productCode, (i & 4) != 0 ? "" : cardType, (i & 8) != 0 ? AppConstants.ZERO : cardNo);
    }

    // All arguments take their defaults.
    public PaymentInstrument() {
        // Mask 15 replaces all four arguments: the three strings become "" and cardNo becomes
        // AppConstants.ZERO; the empty status then parses to INPROGRESS.
        this(null, null, null, null, 15, null);
    }
}
