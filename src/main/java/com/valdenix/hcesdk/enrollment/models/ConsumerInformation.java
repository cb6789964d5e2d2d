/*
 * Holds a consumer's external id, enrollment status string, email and mobile number, and carries
 * them across Parcels as four strings. The status stays a raw string in both the object and the
 * parcel. getEnrollmentStatus maps it to the nested ConsumerEnrollmentStatus on each call, and
 * null or unrecognised text gives INRPOGRESS. The parcel layout is positional: writeToParcel
 * writes the fields in the constructor's parameter order, and createFromParcel passes four
 * readString results straight back into that constructor.
 */
package com.valdenix.hcesdk.enrollment.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.json.FieldAlias;

public final class ConsumerInformation implements Parcelable {

    @FieldAlias("consumerEnrollmentStatus")
    private String consumerEnrollmentStatus;

    @FieldAlias("email")
    private String email;

    @FieldAlias("mobileNo")
    private String mobileNo;

    @FieldAlias("externalConsumerId")
    private String externalConsumerId;

    public static final class ConsumerInformationCreator implements Parcelable.Creator<ConsumerInformation> {

        @Override
        public final ConsumerInformation createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // The four reads fill externalConsumerId, status, email and mobileNo in that order,
            // matching writeToParcel; reordering either side silently shifts values between
            // fields.
            return new ConsumerInformation(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final ConsumerInformation[] newArray(int size) {
            return new ConsumerInformation[size];
        }
    }

    public static final Parcelable.Creator<ConsumerInformation> CREATOR = new ConsumerInformationCreator();

    /**
     * The parameter order differs from the field declaration order, and the parcel code depends on
     * this parameter order, not on the fields.
     */
    public ConsumerInformation(String externalConsumerId, String consumerEnrollmentStatus, String email, String mobileNo) {
        this.externalConsumerId = externalConsumerId;
        this.consumerEnrollmentStatus = consumerEnrollmentStatus;
        this.email = email;
        this.mobileNo = mobileNo;
    }

    /**
     * Matching is exact and case-sensitive, so "completed" or " NEW" falls to the default;
     * "DELETED" gives DELETED, while null, "" or any other text gives INRPOGRESS.
     */
    public final ConsumerEnrollmentStatus getEnrollmentStatus() {
        Object status;
        String consumerEnrollmentStatus = this.consumerEnrollmentStatus;
        if (consumerEnrollmentStatus != null) {
            switch (consumerEnrollmentStatus) {
                case "NEW":
                    status = ConsumerEnrollmentStatus.NEW;
                    break;
                // The text must equal "INRPOGRESS" exactly as spelled here.
                case "INRPOGRESS":
                    status = ConsumerEnrollmentStatus.INRPOGRESS;
                    break;
                case "COMPLETED":
                    status = ConsumerEnrollmentStatus.COMPLETED;
                    break;
                case "FAILED":
                    status = ConsumerEnrollmentStatus.FAILED;
                    break;
                case "DELETED":
                    status = ConsumerEnrollmentStatus.DELETED;
                    break;
                default:
                    status = ConsumerEnrollmentStatus.INRPOGRESS;
                    break;
            }
        } else {
            status = ConsumerEnrollmentStatus.INRPOGRESS;
        }
        return (ConsumerEnrollmentStatus) status;
    }

    public final String getEmail() {
        return email;
    }

    public final String getExternalConsumerId() {
        return externalConsumerId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getMobileNo() {
        return mobileNo;
    }

    /**
     * externalConsumerId is the only field with a setter; the other three change only through a
     * constructor or a parcel.
     */
    public final void setExternalConsumerId(String externalConsumerId) {
        this.externalConsumerId = externalConsumerId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(externalConsumerId);
        parcel.writeString(consumerEnrollmentStatus);
        parcel.writeString(email);
        parcel.writeString(mobileNo);
    }

    public enum ConsumerEnrollmentStatus {
        /**NEW*/
        NEW,
        /**INRPOGRESS*/
        INRPOGRESS,
        /**COMPLETED*/
        COMPLETED,
        /**FAILED*/
        FAILED,
        /**DELETED*/
        DELETED;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   }

    // Each set bit of i replaces the matching argument with an empty string.
    public ConsumerInformation(String externalConsumerId, String consumerEnrollmentStatus, String email, String mobileNo, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, i = 5 sets bits 1 and 4, so externalConsumerId and email become "" while
        // status and mobileNo keep the given values.
        this((i & 1) != 0 ? "" : externalConsumerId, (i & 2) != 0 ? "" : consumerEnrollmentStatus, (i & 4) != 0 ? "" : email, (i & 8) != 0 ? "" : mobileNo);
    }

    // All arguments take their defaults.
    public ConsumerInformation() {
        // Mask 15 sets all four bits, so every field becomes "" rather than null, and
        // getEnrollmentStatus then returns INRPOGRESS through the default branch.
        this(null, null, null, null, 15, null);
    }
}
