/*
 * Holds one card issuer's code, category, group code and its titles and texts in several
 * languages, and carries it between Android components as a Parcelable. writeToParcel writes the
 * nine strings in a fixed order, and the Parcel constructor reads them back in that order through
 * the nine-argument constructor; CREATOR hands that constructor to the platform.
 * getLocalizedBankName chooses the English or the cht title from the device language.
 */
package com.caltania.projectPCL.main.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import com.valdenix.hcesdk.analytics.LocaleUtils;

@SuppressLint("ParcelCreator")
public final class BTCardIssuer implements Parcelable {
   /**
    * An empty holder object with no members; nothing in this class reads it.
    */
   public static final BTCardIssuer.Companion Companion = new BTCardIssuer.Companion((DefaultConstructorMarker)null);
   private String code;
   private String title;

   private String chtTitle;
   private String category;
   private String groupCode;
   private String bahTitle;
   private String text;
   private String chtText;
   private String bahText;
   public static final Parcelable.Creator<BTCardIssuer> CREATOR = new Parcelable.Creator<BTCardIssuer>() {
      public BTCardIssuer createFromParcel(Parcel parcel) {
         return new BTCardIssuer(parcel);
      }

      public BTCardIssuer[] newArray(int size) {
         return new BTCardIssuer[size];
      }
   };

   /**
    * Returns title when the language starts with "en" and chtTitle for any other language, turning
    * null into an empty string. For example, "en_US" gives title, "zh" gives chtTitle, and a null
    * title under "en" gives "". bahTitle is never chosen here.
    */
   public final String getLocalizedBankName(Context context)
   {
      String language = LocaleUtils.getLanguage(context);
      // case-sensitive prefix check, called in its default-argument form
      if (StringsKt.startsWith(language, "en", false)) {
         String bankName = this.title;
         if (bankName == null) {
            bankName = "";
         }

         return bankName;
      } else {
         String bankName = this.chtTitle;
         if (bankName == null) {
            bankName = "";
         }

         return bankName;
      }
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The write order must match the read order in the Parcel constructor. All nine values are
    * strings, so swapping two lines would put values in the wrong fields without any error.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.code);
      parcel.writeString(this.title);
      parcel.writeString(this.chtTitle);
      parcel.writeString(this.category);
      parcel.writeString(this.groupCode);
      parcel.writeString(this.bahTitle);
      parcel.writeString(this.text);
      parcel.writeString(this.chtText);
      parcel.writeString(this.bahText);
   }

   public final String getCode() {
      return this.code;
   }

   public final void setCode(String code) {
      this.code = code;
   }

   public final String getTitle() {
      return this.title;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final String getChtTitle() {
      return this.chtTitle;
   }

   public final void setChtTitle(String chtTitle) {
      this.chtTitle = chtTitle;
   }

   public BTCardIssuer(String code,  String title,
                       String chtTitle, String category,
                       String groupCode, String bahTitle,
                       String text, String chtText,
                       String bahText) {
      super();
      this.code = code;
      this.title = title;
      this.chtTitle = chtTitle;
      this.category = category;
      this.groupCode = groupCode;
      this.bahTitle = bahTitle;
      this.text = text;
      this.chtText = chtText;
      this.bahText = bahText;
   }

   public BTCardIssuer(Parcel parcel) {
      // Java evaluates arguments left to right, so the nine reads map onto the parameters in the
      // order writeToParcel wrote them.
      this(parcel.readString(),  parcel.readString(), parcel.readString(),  parcel.readString(),  parcel.readString(),  parcel.readString(),  parcel.readString(),  parcel.readString(),  parcel.readString());
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
