/*
 * Describes a marketing offer whose name, description, image and selected image each come in two
 * language variants, and returns the English or the cht variant depending on the device language.
 * Its one constructor reads from a Parcel, so instances come from CREATOR unless other code fills
 * the package-private fields directly. Each localized getter calls
 * LocaleUtils.getLanguage(context) every time, so the choice follows the current locale rather
 * than one fixed when the object was made.
 */
package com.caltania.projectPCL.common.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.analytics.LocaleUtils;

public class MarketingOffer implements Parcelable {

    String code;
    String name;
    String chtName;
    String description;
    String chtDescription;
    ResourceFile image;
    ResourceFile chtImage;
    ResourceFile selectedImage;
    ResourceFile chtSelectedImage;

    protected MarketingOffer(Parcel in) {
        code = in.readString();
        name = in.readString();
        chtName = in.readString();
        description = in.readString();
        chtDescription = in.readString();
        // Each ResourceFile is read with its own class loader so that its CREATOR can be found.
        // The four images come back in the order they were written, and an image written as null
        // reads back as null.
        image = in.readParcelable(ResourceFile.class.getClassLoader());
        chtImage = in.readParcelable(ResourceFile.class.getClassLoader());
        selectedImage = in.readParcelable(ResourceFile.class.getClassLoader());
        chtSelectedImage = in.readParcelable(ResourceFile.class.getClassLoader());
    }

    public static final Creator<MarketingOffer> CREATOR = new Creator<MarketingOffer>() {
        @Override
        public MarketingOffer createFromParcel(Parcel in) {
            return new MarketingOffer(in);
        }

        @Override
        public MarketingOffer[] newArray(int size) {
            return new MarketingOffer[size];
        }
    };

    public static Parcelable.Creator<MarketingOffer> getCREATOR() {
        return CREATOR;
    }

    public String getCode() {
        return code;
    }

    /**
     * Any language starting with "en", such as "en" or "en_GB", gets description, and every other
     * language gets chtDescription. getImage, getName and getSelectedImage apply the same rule to
     * their own field pairs.
     */
    public String getDescription(Context context) {
        String language = LocaleUtils.getLanguage(context);
        if(language.startsWith("en"))
            return description;
        return chtDescription;
    }

    public ResourceFile getImage(Context context) {
        String language = LocaleUtils.getLanguage(context);
        if(language.startsWith("en"))
            return image;
        return chtImage;
    }

    public String getName(Context context) {
        String language = LocaleUtils.getLanguage(context);
        if(language.startsWith("en"))
            return name;
        return chtName;
    }

    public ResourceFile getSelectedImage(Context context) {
        String language = LocaleUtils.getLanguage(context);
        if(language.startsWith("en"))
            return selectedImage;
        return chtSelectedImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeString(chtName);
        parcel.writeString(description);
        parcel.writeString(chtDescription);
        parcel.writeParcelable(image, i);
        parcel.writeParcelable(chtImage, i);
        parcel.writeParcelable(selectedImage, i);
        parcel.writeParcelable(chtSelectedImage, i);
    }
}
