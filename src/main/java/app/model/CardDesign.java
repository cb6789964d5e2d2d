/*
 * Parcelable set of display settings for a card: colors stored as strings, layout flags, texts, a
 * CaptureMode source and a list of ImageItem. Color getters parse the stored string on each call
 * and fall back to a fixed default when it is null or empty. writeToParcel and the Parcel
 * constructor list the fields in the same order and must stay in step. The source is read back
 * with CaptureMode's class loader, and items with ImageItem's CREATOR.
 */
package app.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * parcelable card design model
 **/
public class CardDesign implements Parcelable {

    /**
     * Color fields hold strings that Color.parseColor accepts, such as #RRGGBB or #AARRGGBB; they
     * are parsed only when read.
     */
    private String headerColor;
    private String bodyColor;
    private String buttonTextColor;
    private String backgroundColor;
    private String accentColor;
    private String textColor;
    /**
     * Each boolean is written as one byte, 1 or 0, and any nonzero byte reads back as true.
     */
    private boolean highlighted;
    private boolean pinned;
    private boolean collapsible;
    private boolean expandable;
    private int sortOrder;
    private String title;
    private String description;
    private String imageUrl;
    private String actionUrl;
    private CaptureMode source;
    private boolean visible;
    private boolean requiresLogin;
    /**
     * Set only from a Parcel and read by getItemCount; nothing here ties it to items.size().
     */
    private int itemCount;
    private ArrayList<ImageItem> items;

    public CardDesign() {
    }

    public int getHeaderColor() {
        // A null or empty value gives the default #212121. A value parseColor cannot read, such as
        // #12345, throws IllegalArgumentException here at read time, not when it is stored.
        return TextUtils.isEmpty(headerColor) ? Color.parseColor("#212121") : Color.parseColor(headerColor);
    }

    public int getBackgroundColor() {
        // Background and button text both default to white, #FFFFFF, which parses to 0xFFFFFFFF.
        return TextUtils.isEmpty(backgroundColor) ? Color.parseColor("#FFFFFF") : Color.parseColor(backgroundColor);
    }

    public int getButtonTextColor() {
        return TextUtils.isEmpty(buttonTextColor) ? Color.parseColor("#FFFFFF") : Color.parseColor(buttonTextColor);
    }

    public int getTextColor() {
        return TextUtils.isEmpty(textColor) ? Color.parseColor("#212121") : Color.parseColor(textColor);
    }

    public int getAccentColor() {
        return TextUtils.isEmpty(accentColor) ? Color.parseColor("#4CAF50") : Color.parseColor(accentColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headerColor);
        dest.writeString(this.bodyColor);
        dest.writeString(this.buttonTextColor);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.accentColor);
        dest.writeString(this.textColor);
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collapsible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expandable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeString(this.actionUrl);
        // writeParcelable stores the class name with the data, and readParcelable resolves it with
        // CaptureMode's class loader; a null source round-trips as null.
        dest.writeParcelable(this.source, flags);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.requiresLogin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemCount);
        // A null list is written as a count of -1 and createTypedArrayList reads it back as null,
        // so null and empty lists stay distinct.
        dest.writeTypedList(this.items);
    }

    public int getBodyColor() {
        // Unlike the other color getters, this one defaults to opaque black.
        return TextUtils.isEmpty(bodyColor) ? Color.parseColor("#000000") : Color.parseColor(bodyColor);
    }

    /**
     * Reads must follow writeToParcel exactly: any field added, removed or reordered in one needs
     * the same change here, or later fields are read from the wrong bytes.
     */
    protected CardDesign(Parcel in) {
        this.headerColor = in.readString();
        this.bodyColor = in.readString();
        this.buttonTextColor = in.readString();
        this.backgroundColor = in.readString();
        this.accentColor = in.readString();
        this.textColor = in.readString();
        this.highlighted = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
        this.collapsible = in.readByte() != 0;
        this.expandable = in.readByte() != 0;
        this.sortOrder = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        this.actionUrl = in.readString();
        this.source = in.readParcelable(CaptureMode.class.getClassLoader());
        this.visible = in.readByte() != 0;
        this.requiresLogin = in.readByte() != 0;
        this.itemCount = in.readInt();
        this.items = in.createTypedArrayList(ImageItem.CREATOR);
    }

    public static final Creator<CardDesign> CREATOR = new Creator<CardDesign>() {
        @Override
        public CardDesign createFromParcel(Parcel source) {
            return new CardDesign(source);
        }

        @Override
        public CardDesign[] newArray(int size) {
            return new CardDesign[size];
        }
    };

    public boolean isVisible() {
        return visible;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public boolean isRequiresLogin() {
        return requiresLogin;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRequiresLogin(boolean requiresLogin) {
        this.requiresLogin = requiresLogin;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getDescription() {
        return description;
    }

    public void setSource(CaptureMode source) {
        this.source = source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setItems(ArrayList<ImageItem> items) {
        this.items = items;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getItemCount() {
        return itemCount;
    }

    public CaptureMode getSource() {
        return source;
    }

    /**
     * Returns the list itself, not a copy, so callers' changes alter this object.
     */
    public ArrayList<ImageItem> getItems() {
        return items;
    }
}
