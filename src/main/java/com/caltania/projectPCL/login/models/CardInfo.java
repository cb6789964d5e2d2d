/*
 * A Parcelable holder for eleven string fields describing an identity card, all defaulting to
 * empty strings. writeToParcel and the Parcel constructor walk the fields in one fixed order, and
 * the platform relies on that order when CREATOR rebuilds a copy. The order of the getters and
 * setters plays no part in it.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo implements Parcelable {

    private String cnName = "";
    private String enName = "";
    private String code = "";
    private String birth = "";
    private String sex = "";
    private String mark = "";
    private String firstSign = "";
    private String signDate = "";
    private String idCode = "";
    private String forever = "";
    private String forevertitle = "";

    public CardInfo() {

    }

    /**
     * Writes the eleven strings in declaration order. Parcel keeps no field names, so reordering,
     * adding or removing a line here without the same change in the Parcel constructor shifts
     * every later value into the wrong field. For example, swapping birth and sex here would put
     * the birth value into sex on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cnName);
        dest.writeString(enName);
        dest.writeString(code);
        dest.writeString(birth);
        dest.writeString(sex);
        dest.writeString(mark);
        dest.writeString(firstSign);
        dest.writeString(signDate);
        dest.writeString(idCode);
        dest.writeString(forever);
        dest.writeString(forevertitle);
    }

    /**
     * Reads back the eleven strings in writeToParcel's order. A field that was null when written
     * reads back as null and overrides its "" initializer, which runs before this body.
     */
    protected CardInfo(Parcel in) {
        cnName = in.readString();
        enName = in.readString();
        code = in.readString();
        birth = in.readString();
        sex = in.readString();
        mark = in.readString();
        firstSign = in.readString();
        signDate = in.readString();
        idCode = in.readString();
        forever = in.readString();
        forevertitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls createFromParcel to unmarshal a CardInfo, and newArray lets it allocate a
     * typed CardInfo array when reading arrays of this type.
     */
    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    public String getBirth() {
        return birth;
    }

    public String getCnName() {
        return cnName;
    }

    public String getCode() {
        return code;
    }

    public String getEnName() {
        return enName;
    }

    public String getFirstSign() {
        return firstSign;
    }

    public String getForever() {
        return forever;
    }

    public String getForevertitle() {
        return forevertitle;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getMark() {
        return mark;
    }

    public String getSex() {
        return sex;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setFirstSign(String firstSign) {
        this.firstSign = firstSign;
    }

    public void setForever(String forever) {
        this.forever = forever;
    }

    public void setForevertitle(String forevertitle) {
        this.forevertitle = forevertitle;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
