/*
 * Holds an event's display state, a type code, and a title and content in three languages, and
 * picks the title or content for the device language. Values cross a Parcel in one fixed order,
 * with the two Boolean fields written as nullable values. The nested EventType turns the stored
 * type string into an enum and yields null when the string matches no constant.
 */
package com.caltania.projectPCL.main.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.analytics.LocaleUtils;

public class StartupEvent implements Parcelable {

    public enum EventType {
        T, U, H;

        /**
         * valueOf is case-sensitive and throws both for unknown names and for null. Catching
         * Exception turns both cases into a null result: "T" gives T, but "t", "X" or null give
         * null, so callers must handle null.
         */
        public static EventType fromString(String type) {
            try {
                return EventType.valueOf(type);
            } catch (Exception ex) {
                return null;
            }
        }
    }

    /**
     * Boxed so that null can be kept apart from false. writeValue and readValue carry that null
     * across the Parcel.
     */
    private Boolean displayed;
    private Boolean allowClose;
    /**
     * Stored as the raw string. EventType.fromString converts it when a caller needs the enum.
     */
    private String eventType;
    private String eventTitleEng;
    private String eventTitleCht;
    private String eventTitleBah;
    private String eventContentEng;
    private String eventContentCht;
    private String eventContentBah;

    public StartupEvent() {

    }

    /**
     * Field order must match writeToParcel exactly, since a Parcel holds no field names.
     */
    protected StartupEvent(Parcel in) {
        displayed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        allowClose = (Boolean) in.readValue(Boolean.class.getClassLoader());
        eventType = in.readString();
        eventTitleEng = in.readString();
        eventTitleCht = in.readString();
        eventTitleBah = in.readString();
        eventContentEng = in.readString();
        eventContentCht = in.readString();
        eventContentBah = in.readString();
    }

    public static final Creator<StartupEvent> CREATOR = new Creator<StartupEvent>() {
        @Override
        public StartupEvent createFromParcel(Parcel in) {
            return new StartupEvent(in);
        }

        @Override
        public StartupEvent[] newArray(int size) {
            return new StartupEvent[size];
        }
    };

    public Boolean getDisplayed() {
        return displayed;
    }

    public void setDisplayed(Boolean displayed) {
        this.displayed = displayed;
    }

    public Boolean getAllowClose() {
        return allowClose;
    }

    public void setAllowClose(Boolean allowClose) {
        this.allowClose = allowClose;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventTitleEng() {
        return eventTitleEng;
    }

    public void setEventTitleEng(String eventTitleEng) {
        this.eventTitleEng = eventTitleEng;
    }

    public String getEventTitleCht() {
        return eventTitleCht;
    }

    public void setEventTitleCht(String eventTitleCht) {
        this.eventTitleCht = eventTitleCht;
    }

    public String getEventTitleBah() {
        return eventTitleBah;
    }

    public void setEventTitleBah(String eventTitleBah) {
        this.eventTitleBah = eventTitleBah;
    }

    public String getEventContentEng() {
        return eventContentEng;
    }

    public void setEventContentEng(String eventContentEng) {
        this.eventContentEng = eventContentEng;
    }

    public String getEventContentCht() {
        return eventContentCht;
    }

    public void setEventContentCht(String eventContentCht) {
        this.eventContentCht = eventContentCht;
    }

    public String getEventContentBah() {
        return eventContentBah;
    }

    public void setEventContentBah(String eventContentBah) {
        this.eventContentBah = eventContentBah;
    }

    public String getLocalizedTitle(Context context) {

        // The value from LocaleUtils drives the choice. A null here would make the string switch
        // throw NullPointerException.
        String language = LocaleUtils.getLanguage(context);

        // Only "zh" picks the Cht text. Any other code, such as "en" or "fr", falls back to the
        // Eng text, and neither localized getter ever returns the Bah fields.
        switch (language) {
            case "zh":
                return eventTitleCht;
            default:
                return eventTitleEng;
        }
    }

    public String getLocalizedContent(Context context) {

        String language = LocaleUtils.getLanguage(context);

        // Same rule as getLocalizedTitle: "zh" gives eventContentCht, and every other language
        // gives eventContentEng.
        switch (language) {
            case "zh":
                return eventContentCht;
            default:
                return eventContentEng;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue adds a type tag, so a null Boolean reads back as null instead of false.
        dest.writeValue(displayed);
        dest.writeValue(allowClose);
        dest.writeString(eventType);
        dest.writeString(eventTitleEng);
        dest.writeString(eventTitleCht);
        dest.writeString(eventTitleBah);
        dest.writeString(eventContentEng);
        dest.writeString(eventContentCht);
        dest.writeString(eventContentBah);
    }
}
