package com.valdenix.hcesdk.idcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of an HKID card capture, returned by the ID-card capture screen in the "cardResult"
 * extra: whether the card passed, the card version and the security-feature scores the app sends
 * to pinganekyc/documentAuth.
 */
public class CardResult implements Parcelable {
    private final boolean success;
    private final String idVersion;
    private final float minPhotoScore;
    private final float inkScore;
    private final float gratingScore;
    private final float hkScore;
    private final float hologramScore;

    public CardResult(boolean success, String idVersion, float minPhotoScore, float inkScore,
                      float gratingScore, float hkScore, float hologramScore) {
        this.success = success;
        this.idVersion = idVersion;
        this.minPhotoScore = minPhotoScore;
        this.inkScore = inkScore;
        this.gratingScore = gratingScore;
        this.hkScore = hkScore;
        this.hologramScore = hologramScore;
    }

    protected CardResult(Parcel in) {
        success = in.readByte() != 0;
        idVersion = in.readString();
        minPhotoScore = in.readFloat();
        inkScore = in.readFloat();
        gratingScore = in.readFloat();
        hkScore = in.readFloat();
        hologramScore = in.readFloat();
    }

    public boolean isSuccess() { return success; }
    public String getIdVersion() { return idVersion; }
    public float getMinPhotoScore() { return minPhotoScore; }
    public float getInkScore() { return inkScore; }
    public float getGratingScore() { return gratingScore; }
    public float getHkScore() { return hkScore; }
    public float getHologramScore() { return hologramScore; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(idVersion);
        dest.writeFloat(minPhotoScore);
        dest.writeFloat(inkScore);
        dest.writeFloat(gratingScore);
        dest.writeFloat(hkScore);
        dest.writeFloat(hologramScore);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<CardResult> CREATOR = new Creator<CardResult>() {
        @Override
        public CardResult createFromParcel(Parcel in) { return new CardResult(in); }

        @Override
        public CardResult[] newArray(int size) { return new CardResult[size]; }
    };
}
