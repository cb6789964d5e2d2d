/*
 * Holds one value per language code, "en" and "zh", and returns the right one either for an
 * explicit two-letter code or for the device language given by LocaleUtils. Any other code reads
 * as null and is ignored on write. The pair is Parcelable, written and read back in en-then-zh
 * order.
 */
package app.cms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.LocaleUtils;

@SuppressWarnings("WeakerAccess")
public class BilingualValue<T extends Parcelable> implements Parcelable {

    private T en;
    private T zh;

    // bypass type erasure here to record the open value class from which T extends Parcelable.
    private Class<T> valueClass;

    public BilingualValue(Class<T> cls) {
        this.valueClass = cls;
    }

    public T forLanguageCode(String language2) {
        // Codes match case-sensitively, so "EN" returns null; a null code throws
        // NullPointerException from the String switch.
        switch(language2) {
            case "en":
                return en;
            case "zh":
                return zh;
            default:
                return null;
        }
    }

    public T forCurrentLocale(Context context) {
        String language2 = LocaleUtils.getLanguage2(context);
        switch(language2) {
            case "en":
                return en;
            case "zh":
                return zh;
            default:
                return null;
        }
    }

    public void setForLanguage(String language2, T value) {
        switch(language2) {
            case "en":
                en = value;
                break;
            case "zh":
                zh = value;
                break;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, which reads en first, then zh.
        dest.writeParcelable(en, flags);
        dest.writeParcelable(zh, flags);
    }

    protected BilingualValue(Parcel in) {
        // Reads the two values in the order writeToParcel wrote them, using this class's loader to
        // resolve the stored types.
        en = in.readParcelable(BilingualValue.class.getClassLoader());
        zh = in.readParcelable(BilingualValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BilingualValue> CREATOR = new Parcelable.Creator<BilingualValue>() {
        @Override
        public BilingualValue createFromParcel(Parcel in) {
            return new BilingualValue(in);
        }

        @Override
        public BilingualValue[] newArray(int size) {
            return new BilingualValue[size];
        }
    };
}
