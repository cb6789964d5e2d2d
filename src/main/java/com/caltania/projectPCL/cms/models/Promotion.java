/*
 * Holds one promotion entry: title, code, period and spending descriptions, a banner Img, short
 * and full details, terms, and an optional confirmation text. Jackson builds it from JSON, where
 * every key except confirmation_text is required; Android rebuilds it from a Parcel through
 * CREATOR. Base receives id, lang and ref and writes its parcel data before this class, and the
 * writer and reader here list fields in the same order.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

// for both Promotion and Marketing Offer
public class Promotion extends Base {
    /**
     * Two reference keys; ref stays a raw String and is not converted to these constants here.
     */
    public enum Ref {
        REF_PROMOTION,
        REF_MARKETING_OFFER,
    }

    /**
     * Static creator that Android looks up to rebuild Promotion instances and arrays from a Parcel
     * through the protected constructor.
     */
    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };


    /**
     * confirmation_text has no required flag, so a JSON object without it still deserializes and
     * leaves that field null; every other key must be present.
     */
    @JsonCreator
    public Promotion(@JsonProperty(required = true, value = "id") Integer id,
                     // id, lang and ref are passed to the parent class
                 @JsonProperty(required = true, value = "lang") String lang,
                 @JsonProperty(required = true, value = "ref") String ref,

                 @JsonProperty(required = true, value = "title") String title,
                 @JsonProperty(required = true, value = "promotion_code") String promotion_code,
                 @JsonProperty(required = true, value = "promotion_period_desc") String promotion_period_desc,
                 @JsonProperty(required = true, value = "spending_amount_desc") String spending_amount_desc,
                 @JsonProperty(required = true, value = "banner_img") Img banner_img,
                 @JsonProperty(required = true, value = "short_details") String short_details,
                 @JsonProperty(required = true, value = "details") String details,
                 @JsonProperty(required = true, value = "tnc") String tnc,

                 @JsonProperty("confirmation_text") String confirmation_text
    ) {

        // id arrives as a boxed Integer and is unboxed here because Base takes an int.
        super(id.intValue(), lang, ref);

        this.title = title ;

        this.promotion_code = promotion_code;
        this.promotion_period_desc = promotion_period_desc;
        this.spending_amount_desc = spending_amount_desc ;
        this.banner_img = banner_img;
        this.short_details = short_details;
        this.details = details ;
        this.tnc = tnc;
        this.confirmation_text = confirmation_text;
    }

    private String title;
    private String promotion_code;
    private String promotion_period_desc;
    private String spending_amount_desc;
    private Img banner_img;
    private String short_details;
    private String details;
    private String tnc;
    private String confirmation_text;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base's data goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(title);
        dest.writeString(promotion_code);
        dest.writeString(promotion_period_desc);
        dest.writeString(spending_amount_desc);

        // The banner sits between the four leading strings and the four trailing ones, so the
        // reader must read it at exactly this position.
        dest.writeParcelable(banner_img, flags);

        dest.writeString(short_details);
        dest.writeString(details);
        dest.writeString(tnc);
        dest.writeString(confirmation_text);
    }

    /**
     * Reads in the same order as writeToParcel; confirmation_text comes back null when it was null
     * on the writing side.
     */
    protected Promotion(Parcel in) {
        super(in);
        title = in.readString();
        promotion_code = in.readString();
        promotion_period_desc = in.readString();
        spending_amount_desc = in.readString();

        banner_img = (Img)in.readParcelable(Img.class.getClassLoader());

        short_details = in.readString();
        details = in.readString();
        tnc = in.readString();
        confirmation_text = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // getter
    public Img getBanner_img() {
        // Returns the stored Img itself, so changes made through its setters show up in this
        // Promotion.
        return banner_img;
    }

    public String getConfirmation_text() {
        return confirmation_text;
    }

    public String getDetails() {
        return details;
    }

    public String getPromotion_code() {
        return promotion_code;
    }

    public String getPromotion_period_desc() {
        return promotion_period_desc;
    }

    public String getShort_details() {
        return short_details;
    }

    public String getSpending_amount_desc() {
        return spending_amount_desc;
    }

    public String getTitle() {
        return title;
    }

    public String getTnc() {
        return tnc;
    }

    // setter
    public void setBanner_img(Img banner_img) {
        this.banner_img = banner_img;
    }

    /**
     * null is a normal value here, the same state as a JSON object that left out
     * confirmation_text.
     */
    public void setConfirmation_text(String confirmation_text) {
        this.confirmation_text = confirmation_text;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setPromotion_code(String promotion_code) {
        this.promotion_code = promotion_code;
    }

    public void setPromotion_period_desc(String promotion_period_desc) {
        this.promotion_period_desc = promotion_period_desc;
    }

    public void setShort_details(String short_details) {
        this.short_details = short_details;
    }

    public void setSpending_amount_desc(String spending_amount_desc) {
        this.spending_amount_desc = spending_amount_desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }
}
