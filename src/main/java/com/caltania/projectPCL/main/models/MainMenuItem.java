/*
 * Holds one main-menu entry: a type string, a title, an int image id and an alert flag, with
 * getters, setters and Parcelable support. The no-argument constructor fills in non-null defaults,
 * and ItemType.fromString turns the stored type string into a constant.
 */
package com.caltania.projectPCL.main.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MainMenuItem implements Parcelable {

    private String itemType;
    private String itemTitle;
    private int imageId;
    private Boolean isAlert;

    /**
     * The defaults are "", "", 0 and FALSE, so a new item has no null fields.
     */
    public MainMenuItem() {
        this.itemType = "";
        this.itemTitle = "";
        this.imageId = 0;
        this.isAlert = Boolean.FALSE;
    }

    public MainMenuItem(String itemType, String itemTitle, int imageId, Boolean isAlert) {
        this.itemType = itemType;
        this.itemTitle = itemTitle;
        this.imageId = imageId;
        this.isAlert = isAlert;
    }

    public enum ItemType {
        APPLY_CREDIT_CARD,
        DISCOUNT,
        LUCKY_DRAW,
        MISSION,
        QRCODE,
        NFC,
        ATM;
        /**
         * Returns null instead of throwing for unknown or null names: "NFC" gives NFC, while "nfc"
         * gives null.
         */
        public static ItemType fromString(String s) {
            try {
                return ItemType.valueOf(s);
            } catch(Exception e) {
                return null;
            }
        }
    }

    public Boolean getAlert() {
        return isAlert;
    }

    public int getImageId() {
        return imageId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemType() {
        return itemType;
    }

    public void setAlert(Boolean alert) {
        isAlert = alert;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemType);
        dest.writeString(this.itemTitle);
        dest.writeInt(this.imageId);
        // writeValue keeps a null, so a null isAlert comes through the round trip as null.
        dest.writeValue(this.isAlert);
    }

    /**
     * The four reads overwrite the defaults set first, so a null written by writeToParcel comes
     * back as null rather than "" or FALSE.
     */
    protected MainMenuItem(Parcel in) {
        this.itemType = "";
        this.itemTitle = "";
        this.imageId = 0;
        this.isAlert = Boolean.FALSE;
        this.itemType = in.readString();
        this.itemTitle = in.readString();
        this.imageId = in.readInt();
        this.isAlert = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<MainMenuItem> CREATOR = new Parcelable.Creator<MainMenuItem>() {
        @Override
        public MainMenuItem createFromParcel(Parcel source) {
            return new MainMenuItem(source);
        }

        @Override
        public MainMenuItem[] newArray(int size) {
            return new MainMenuItem[size];
        }
    };

}
