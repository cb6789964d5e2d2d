/*
 * Holds one reward record's text and image fields, built either by Jackson from JSON through the
 * annotated constructor or from an Android Parcel through the protected constructor. Both paths
 * first pass id, lang and ref to Base, then fill the nineteen fields declared here. writeToParcel
 * emits the same values in the same order, so that Reward(Parcel) can read them back by position.
 * Because the Parcel layout has no field names, any field that is added, removed or reordered must
 * be changed the same way in writeToParcel and in Reward(Parcel). Getters and setters expose each
 * field with no validation.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Reward extends Base {
    /**
     * Names for the two reward kinds; ref reaches Base as a plain String, and nothing in this
     * class checks it against these constants.
     */
    public enum Ref {
        REF_REWARD_PRIZE,
        REF_REWARD_PROMOTION
    }

    /**
     * Strings from title through merchant_tnc map to required JSON keys; remark and every name
     * after it, including the next line, map to optional keys and stay null when the key is
     * absent.
     */
    private String title, prize_id, reward_name, reward_value, redemption_detail, reward_tnc, merchant_tnc, remark, redemption_subtitle, status_available_description;
    private String status_redeemed_description, remark_action_ref, remark_action_prompt, tnc_ref;
    /**
     * Image objects, each required in JSON and written with writeParcelable, so Img must itself
     * implement Parcelable.
     */
    private Img reward_img, voucher_img, offer_img, product_img, merchant_img;

    /**
     * Jackson binds each argument to the named JSON key; a missing key marked required makes
     * deserialization fail, while an explicit JSON null is still accepted and stored as null.
     */
    @JsonCreator
    public Reward(@JsonProperty(required = true, value = "id") Integer id,
                  @JsonProperty(required = true, value = "title") String title,
                  @JsonProperty(required = true, value = "lang") String lang,
                  @JsonProperty(required = true, value = "ref") String ref,
                  @JsonProperty(required = true, value = "prize_id") String prize_id,
                  @JsonProperty(required = true, value = "reward_name") String reward_name,
                  @JsonProperty(required = true, value = "reward_value") String reward_value,
                  @JsonProperty(required = true, value = "redemption_detail") String redemption_detail,
                  @JsonProperty(required = true, value = "reward_img") Img reward_img,
                  @JsonProperty(required = true, value = "voucher_img") Img voucher_img,
                  @JsonProperty(required = true, value = "offer_img") Img offer_img,
                  @JsonProperty(required = true, value = "product_img") Img product_img,
                  @JsonProperty(required = true, value = "merchant_img") Img merchant_img,
                  @JsonProperty(required = true, value = "reward_tnc") String reward_tnc,
                  @JsonProperty(required = true, value = "merchant_tnc") String merchant_tnc,
                  @JsonProperty(required = false, value = "remark") String remark,
                  @JsonProperty(required = false, value = "redemption_subtitle") String redemption_subtitle,
                  @JsonProperty(required = false, value = "status_available_description") String status_available_description,
                  @JsonProperty(required = false, value = "status_redeemed_description") String status_redeemed_description,
                  @JsonProperty(required = false, value = "remark_action_ref") String remark_action_ref,
                  @JsonProperty(required = false, value = "remark_action_prompt") String remark_action_prompt,
                  @JsonProperty(required = false, value = "tnc_ref") String tnc_ref) {
        // id is boxed so Jackson can bind it, but a JSON null id makes intValue() throw
        // NullPointerException before any field is set.
        super(id.intValue(), lang, ref);
        this.title = title;
        this.prize_id = prize_id;
        this.reward_name = reward_name;
        this.reward_value = reward_value;
        this.redemption_detail = redemption_detail;
        this.reward_img = reward_img;
        this.voucher_img = voucher_img;
        this.offer_img = offer_img;
        this.product_img = product_img;
        this.merchant_img = merchant_img;
        this.reward_tnc = reward_tnc;
        this.merchant_tnc = merchant_tnc;
        this.remark = remark;
        this.redemption_subtitle = redemption_subtitle;
        this.status_available_description = status_available_description;
        this.status_redeemed_description = status_redeemed_description;
        this.remark_action_ref = remark_action_ref;
        this.remark_action_prompt = remark_action_prompt;
        this.tnc_ref = tnc_ref;
    }

    /**
     * Returns 0, declaring no file descriptors in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base's fields go first to match the super(in) call in Reward(Parcel); the strings and
        // images then follow in a fixed order that the reading constructor repeats, so swapping
        // two writes here without the same swap there shifts every later value into the wrong
        // field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.prize_id);
        dest.writeString(this.reward_name);
        dest.writeString(this.reward_value);
        dest.writeString(this.redemption_detail);
        // writeParcelable records the Img class name before its data, or a null marker, so a null
        // image comes back as null on the reading side.
        dest.writeParcelable(this.reward_img, flags);
        dest.writeParcelable(this.voucher_img, flags);
        dest.writeParcelable(this.offer_img, flags);
        dest.writeParcelable(this.product_img, flags);
        dest.writeParcelable(this.merchant_img, flags);
        dest.writeString(this.reward_tnc);
        dest.writeString(this.merchant_tnc);
        // Optional fields are written even when null; writeString stores a null marker, so
        // readString returns null for the same slot.
        dest.writeString(this.remark);
        dest.writeString(this.redemption_subtitle);
        dest.writeString(this.status_available_description);
        dest.writeString(this.status_redeemed_description);
        dest.writeString(this.remark_action_ref);
        dest.writeString(this.remark_action_prompt);
        dest.writeString(this.tnc_ref);
    }

    /**
     * Rebuilds a Reward from data produced by writeToParcel; the reads must follow that method's
     * order one for one, starting with Base through super(in).
     */
    protected Reward(Parcel in) {
        super(in);
        this.title = in.readString();
        this.prize_id = in.readString();
        this.reward_name = in.readString();
        this.reward_value = in.readString();
        this.redemption_detail = in.readString();
        // Img's class loader lets readParcelable find the Img class; each image is read back into
        // the same slot it was written from.
        this.reward_img = in.readParcelable(Img.class.getClassLoader());
        this.voucher_img = in.readParcelable(Img.class.getClassLoader());
        this.offer_img = in.readParcelable(Img.class.getClassLoader());
        this.product_img = in.readParcelable(Img.class.getClassLoader());
        this.merchant_img = in.readParcelable(Img.class.getClassLoader());
        this.reward_tnc = in.readString();
        this.merchant_tnc = in.readString();
        this.remark = in.readString();
        this.redemption_subtitle = in.readString();
        this.status_available_description = in.readString();
        this.status_redeemed_description = in.readString();
        this.remark_action_ref = in.readString();
        this.remark_action_prompt = in.readString();
        this.tnc_ref = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name when unmarshalling a Reward;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Reward> CREATOR = new Parcelable.Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel source) {
            return new Reward(source);
        }

        @Override
        public Reward[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for use when Parcel reads
            // typed arrays of Reward.
            return new Reward[size];
        }
    };

    /**
     * Getters return the stored references without copying them.
     */
    public Img getMerchant_img() {
        return merchant_img;
    }

    public String getMerchant_tnc() {
        return merchant_tnc;
    }

    public Img getOffer_img() {
        return offer_img;
    }

    public String getPrize_id() {
        return prize_id;
    }

    public Img getProduct_img() {
        return product_img;
    }

    public String getRedemption_detail() {
        return redemption_detail;
    }

    public String getRedemption_subtitle() {
        return redemption_subtitle;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark_action_prompt() {
        return remark_action_prompt;
    }

    public String getRemark_action_ref() {
        return remark_action_ref;
    }

    public Img getReward_img() {
        return reward_img;
    }

    public String getReward_name() {
        return reward_name;
    }

    public String getReward_tnc() {
        return reward_tnc;
    }

    public String getReward_value() {
        return reward_value;
    }

    public String getStatus_available_description() {
        return status_available_description;
    }

    public String getStatus_redeemed_description() {
        return status_redeemed_description;
    }

    public String getTitle() {
        return title;
    }

    public String getTnc_ref() {
        return tnc_ref;
    }

    public Img getVoucher_img() {
        return voucher_img;
    }

    /**
     * Setters replace a field without null checks; the new value is what the next writeToParcel
     * call emits.
     */
    public void setMerchant_img(Img merchant_img) {
        this.merchant_img = merchant_img;
    }

    public void setMerchant_tnc(String merchant_tnc) {
        this.merchant_tnc = merchant_tnc;
    }

    public void setOffer_img(Img offer_img) {
        this.offer_img = offer_img;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public void setProduct_img(Img product_img) {
        this.product_img = product_img;
    }

    public void setRedemption_detail(String redemption_detail) {
        this.redemption_detail = redemption_detail;
    }

    public void setRedemption_subtitle(String redemption_subtitle) {
        this.redemption_subtitle = redemption_subtitle;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark_action_prompt(String remark_action_prompt) {
        this.remark_action_prompt = remark_action_prompt;
    }

    public void setRemark_action_ref(String remark_action_ref) {
        this.remark_action_ref = remark_action_ref;
    }

    public void setReward_img(Img reward_img) {
        this.reward_img = reward_img;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public void setReward_tnc(String reward_tnc) {
        this.reward_tnc = reward_tnc;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }

    public void setStatus_available_description(String status_available_description) {
        this.status_available_description = status_available_description;
    }

    public void setStatus_redeemed_description(String status_redeemed_description) {
        this.status_redeemed_description = status_redeemed_description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTnc_ref(String tnc_ref) {
        this.tnc_ref = tnc_ref;
    }

    public void setVoucher_img(Img voucher_img) {
        this.voucher_img = voucher_img;
    }
}
