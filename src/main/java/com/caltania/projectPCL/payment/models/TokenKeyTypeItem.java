/*
 * Holds one set of token key values (atc, limitedUseKey, limitedUseKey2, derivationData, ttl and
 * dekID) read from JSON and carried as a Parcelable. Plain getters replace null with "" or 0,
 * while get_ getters return the stored value. writeToParcel and Creator.createFromParcel share a
 * fixed field order, with a presence flag in front of the nullable ttl.
 */
package com.caltania.projectPCL.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class TokenKeyTypeItem extends ResponseObject implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TokenKeyTypeItem> CREATOR;

    @SerializedName("atc")
    private String _atc;
    @SerializedName("limitedUseKey")
    private String _limitedUseKey;
    @SerializedName("limitedUseKey2")
    private String _limitedUseKey2;
    @SerializedName("derivationData")
    private String _derivationData;
    @SerializedName("ttl")
    private Integer _ttl;
    @SerializedName("dekID")
    private String _dekID;

    static {
        CREATOR = new Creator();
    }

    /**
     * Mask 63 is 1+2+4+8+16+32, which sets all six bits. A no-argument item therefore starts with
     * every String set to "" and ttl set to 0, not null.
     */
    public TokenKeyTypeItem() {
        this(null, null, null, null, null, null, 63, null);
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public TokenKeyTypeItem(
            String atc,
            String limitedUseKey,
            String limitedUseKey2,
            String derivationData,
            Integer ttl,
            String dekID,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Bit 1 selects atc, 2 limitedUseKey, 4 limitedUseKey2, 8 derivationData, 0x10 ttl and
        // 0x20 dekID. Example: mask 0x11 gives atc "" and ttl 0 and keeps the other four
        // arguments.
        this((defaultsMask & 1) != 0 ? "" : atc,
                (defaultsMask & 2) != 0 ? "" : limitedUseKey,
                (defaultsMask & 4) != 0 ? "" : limitedUseKey2,
                (defaultsMask & 8) != 0 ? "" : derivationData,
                (defaultsMask & 0x10) != 0 ? Integer.valueOf(0) : ttl,
                (defaultsMask & 0x20) != 0 ? "" : dekID);
    }

    /**
     * Stores each argument as given. Nulls survive here and are replaced only by the plain
     * getters.
     */
    public TokenKeyTypeItem(
            String atc,
            String limitedUseKey,
            String limitedUseKey2,
            String derivationData,
            Integer ttl,
            String dekID
    ) {
        this._atc = atc;
        this._limitedUseKey = limitedUseKey;
        this._limitedUseKey2 = limitedUseKey2;
        this._derivationData = derivationData;
        this._ttl = ttl;
        this._dekID = dekID;
    }

    public final String getAtc() {
        String value = this._atc;
        return value != null ? value : "";
    }

    public final String getDekID() {
        String value = this._dekID;
        return value != null ? value : "";
    }

    public final String getDerivationData() {
        String value = this._derivationData;
        return value != null ? value : "";
    }

    public final String getLimitedUseKey() {
        String value = this._limitedUseKey;
        return value != null ? value : "";
    }

    public final String getLimitedUseKey2() {
        String value = this._limitedUseKey2;
        return value != null ? value : "";
    }

    /**
     * Unboxes ttl and returns 0 for null, so a missing ttl and a ttl of 0 look the same here.
     * get_ttl() keeps them apart.
     */
    public final int getTtl() {
        Integer value = this._ttl;
        return value != null ? value.intValue() : 0;
    }

    public final String get_atc() {
        return this._atc;
    }

    public final String get_dekID() {
        return this._dekID;
    }

    public final String get_derivationData() {
        return this._derivationData;
    }

    public final String get_limitedUseKey() {
        return this._limitedUseKey;
    }

    public final String get_limitedUseKey2() {
        return this._limitedUseKey2;
    }

    /**
     * Raw getters return null when a value was never set or was set to null. The no-argument
     * constructor never leaves a field null.
     */
    public final Integer get_ttl() {
        return this._ttl;
    }

    public final void set_atc(String value) {
        this._atc = value;
    }

    public final void set_dekID(String value) {
        this._dekID = value;
    }

    public final void set_derivationData(String value) {
        this._derivationData = value;
    }

    public final void set_limitedUseKey(String value) {
        this._limitedUseKey = value;
    }

    public final void set_limitedUseKey2(String value) {
        this._limitedUseKey2 = value;
    }

    public final void set_ttl(Integer value) {
        this._ttl = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this._atc);
        dest.writeString(this._limitedUseKey);
        dest.writeString(this._limitedUseKey2);
        dest.writeString(this._derivationData);

        // Integer is nullable, so a flag goes first. Null writes 0 alone; otherwise the code
        // writes 1, then the value. Example: ttl 30 writes 1, 30. ttl 0 writes 1, 0 and still
        // reads back as 0, not null.
        if (this._ttl == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this._ttl.intValue());
        }

        dest.writeString(this._dekID);
    }

    public static final class Creator implements android.os.Parcelable.Creator<TokenKeyTypeItem> {
        public Creator() {
        }

        @Override
        public final TokenKeyTypeItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the reads follow writeToParcel's order.
            // The four strings come first, then the ttl flag, then the ttl value only when the
            // flag is non-zero, then dekID.
            return new TokenKeyTypeItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readString()
            );
        }

        @Override
        public final TokenKeyTypeItem[] newArray(int size) {
            return new TokenKeyTypeItem[size];
        }
    }

    /**
     * Has no members beyond its constructors. The shared Companion field is built through the
     * marker constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
