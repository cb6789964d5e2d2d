/*
 * Holds one Parcelable value for each of the language codes "en" and "zh" and returns the one that
 * matches the language reported by LocaleUtils. Reads for any other code return null, and writes
 * for any other code are ignored. Only the two values are written to a parcel, "en" first and then
 * "zh", and they are read back in that same order.
 */
package com.valdenix.hcesdk.navigation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.analytics.LocaleUtils;

public class LocalizedValue implements Parcelable {
    private Class valueClass;

    private Parcelable enValue;
    private Parcelable zhValue;

    public LocalizedValue(Class valueClass) {
        this.valueClass = valueClass;
    }

    /**
     * Example: "zh" returns the zh value, "fr" returns null, and a value never set also returns
     * null.
     */
    public Parcelable getForLanguage(String language) {
        Parcelable result = null;

        switch (language) {
            case "en":
                result = enValue;
                break;
            case "zh":
                result = zhValue;
                break;
            default:
                break;
        }

        return result;
    }

    public Parcelable getForCurrentLanguage(Context context) {
        String currentLanguage = LocaleUtils.getLanguage(context);
        return getForLanguage(currentLanguage);
    }

    public void setForLanguage(String language, Parcelable value) {
        switch (language) {
            case "en":
                enValue = value;
                break;
            case "zh":
                zhValue = value;
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(enValue, flags);
        dest.writeParcelable(zhValue, flags);
    }

    /**
     * The read order must match writeToParcel, en first and then zh, or the two values come back
     * swapped.
     */
    protected LocalizedValue(Parcel in) {
        enValue = in.readParcelable(LocalizedValue.class.getClassLoader());
        zhValue = in.readParcelable(LocalizedValue.class.getClassLoader());
    }

    public static final Parcelable.Creator<LocalizedValue> CREATOR = new Parcelable.Creator<LocalizedValue>() {
        @Override
        public LocalizedValue createFromParcel(Parcel source) {
            return new LocalizedValue(source);
        }

        @Override
        public LocalizedValue[] newArray(int size) {
            return new LocalizedValue[size];
        }
    };

    /**
     * Gives the same result as getForCurrentLanguage.
     */
    public Parcelable resolve(Context context) {
        return getForCurrentLanguage(context);
    }
}
