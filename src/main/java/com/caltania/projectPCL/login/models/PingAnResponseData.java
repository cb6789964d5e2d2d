/*
 * Groups four nested result objects into one Parcelable holder. Each nested object is written with
 * writeParcelable, which records its class name ahead of its contents, and is read back with
 * readParcelable using that class's own loader. The nested types must therefore stay Parcelable
 * and keep their own CREATOR field.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PingAnResponseData implements Parcelable {

    /**
     * Each part starts as a fresh empty instance, so the getters on a newly built object return
     * non-null parts until a setter or the Parcel constructor stores null.
     */
    private CardInfo cardInfo = new CardInfo();
    private CardType cardType = new CardType();
    private Check check = new Check();
    private Remake remake = new Remake();

    public PingAnResponseData() {
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public Check getCheck() {
        return check;
    }

    public void setCheck(Check check) {
        this.check = check;
    }

    public Remake getRemake() {
        return remake;
    }

    public void setRemake(Remake remake) {
        this.remake = remake;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.cardInfo, flags);
        dest.writeParcelable(this.cardType, flags);
        dest.writeParcelable(this.check, flags);
        dest.writeParcelable(this.remake, flags);
    }


    /**
     * The order cardInfo, cardType, check, remake must match writeToParcel exactly.
     */
    protected PingAnResponseData(Parcel in) {
        this.cardInfo = in.readParcelable(CardInfo.class.getClassLoader());
        this.cardType = in.readParcelable(CardType.class.getClassLoader());
        this.check = in.readParcelable(Check.class.getClassLoader());
        this.remake = in.readParcelable(Remake.class.getClassLoader());
    }

    public static final Creator<PingAnResponseData> CREATOR = new Creator<PingAnResponseData>() {
        @Override
        public PingAnResponseData createFromParcel(Parcel source) {
            return new PingAnResponseData(source);
        }

        @Override
        public PingAnResponseData[] newArray(int size) {
            return new PingAnResponseData[size];
        }
    };
}
