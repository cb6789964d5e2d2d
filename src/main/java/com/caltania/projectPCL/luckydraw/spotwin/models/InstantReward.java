/*
 * Holds one instant-reward play result: a program, a prize id, a result code, an expiry date and
 * two prize remarks. It carries that result between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel move the six strings in one fixed order, and both
 * must keep that order. The RESULT_ constants give names to resultCode values, with R0000 named as
 * success. getLocaledPrizeRemark picks one of the two remarks from the device language.
 */
package com.caltania.projectPCL.luckydraw.spotwin.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InstantReward extends ResponseObject implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final String RESULT_BLOCKED = "R0005";
    public static final String RESULT_CAN_NOT_PLAY = "R0003";
    public static final String RESULT_EVENT_END = "R0004";
    public static final String RESULT_INVALID_LOCATION = "R0002";
    public static final String RESULT_OUT_OF_STOCK = "R0001";
    public static final String RESULT_SUCCESS = "R0000";
    public static final Parcelable.Creator<InstantReward> CREATOR = new Creator();


    public static final class Creator implements Parcelable.Creator<InstantReward> {
        @Override
        public InstantReward createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the six strings in the order writeToParcel writes them. A null string read
            // here makes the constructor's non-null checks throw.
            return new InstantReward(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public InstantReward[] newArray(int i) {
            return new InstantReward[i];
        }
    }

    public final String getRewardProgram() {
        return this.rewardProgram;
    }

    private final String rewardProgram;

    public final String getPrizeId() {
        return this.prizeId;
    }

    private final String prizeId;

    public final String getResultCode() {
        return this.resultCode;
    }

    private final String resultCode;

    public final String getExpiryDate() {
        return this.expiryDate;
    }

    private final String expiryDate;

    /**
     * prizeRemark and chtPrizeRemark have no getters; they are read only through
     * getLocaledPrizeRemark.
     */
    private final String prizeRemark;

    private final String chtPrizeRemark;

    /**
     * All six arguments must be non-null; each one is checked and throws otherwise.
     */
    public InstantReward(String rewardProgram, String prizeId, String resultCode, String expiryDate, String prizeRemark, String chtPrizeRemark) {
        super();
        Intrinsics.checkNotNullParameter(rewardProgram, "rewardProgram");
        Intrinsics.checkNotNullParameter(prizeId, "prizeId");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
        Intrinsics.checkNotNullParameter(prizeRemark, "prizeRemark");
        Intrinsics.checkNotNullParameter(chtPrizeRemark, "chtPrizeRemark");
        this.rewardProgram = rewardProgram;
        this.prizeId = prizeId;
        this.resultCode = resultCode;
        this.expiryDate = expiryDate;
        this.prizeRemark = prizeRemark;
        this.chtPrizeRemark = chtPrizeRemark;
    }

    /**
     * Returns prizeRemark when the language code contains "en" anywhere, matched case-sensitively,
     * and chtPrizeRemark otherwise. For example, "en" gives prizeRemark and "fr" gives
     * chtPrizeRemark.
     */
    public final String getLocaledPrizeRemark(Context c) {
        Intrinsics.checkNotNullParameter(c, "c");
        String lang = LocaleUtils.getLanguage(c);
        Intrinsics.checkNotNullExpressionValue(lang, "getLanguage(...)");
        if (StringsKt.contains(lang, "en", false)) {
            return this.prizeRemark;
        }
        return this.chtPrizeRemark;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }


    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the constructor argument order used in
     * Creator.createFromParcel.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.rewardProgram);
        dest.writeString(this.prizeId);
        dest.writeString(this.resultCode);
        dest.writeString(this.expiryDate);
        dest.writeString(this.prizeRemark);
        dest.writeString(this.chtPrizeRemark);
    }
}
