/*
 * Holds a CMS post about a product: text fields such as content, terms and requirements, a theme
 * colour string, an indicator string and six Img slots. Jackson builds it from JSON and fails when
 * any creator key is missing; Android rebuilds it from a Parcel through CREATOR. Base holds the
 * identifier, language and ref, and writes and reads its part of the parcel before this class
 * does. The parcel writer and reader here must list fields in the same order.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With ignoreUnknown, extra keys in the JSON are skipped instead of failing deserialization; Code
 * and Promotion carry no such class-level setting.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Post extends Base {
    /**
     * Reference keys for posts; ref is kept as a raw String and nothing here converts it to these
     * constants.
     */
    public enum Ref {
        REF_PRODUCT_NEW_APPLICATION,
        REF_PRODUCT
    }

    /**
     * Static creator that Android looks up to rebuild Post instances and arrays from a Parcel
     * through the protected constructor.
     */
    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * Parameter order differs from both the field order and the parcel order. Jackson matches by
     * the JSON names in the annotations, so only those names decide which key lands in which
     * field.
     */
    @JsonCreator
    public Post(@JsonProperty(required = true, value = "id") int id,
                 @JsonProperty(required = true, value = "title") String title,
                 @JsonProperty(required = true, value = "lang") String lang,
                 @JsonProperty(required = true, value = "product_code") String product_code,
                 @JsonProperty(required = true, value = "content") String content,
                 @JsonProperty(required = true, value = "short_desc") String short_desc,
                 @JsonProperty(required = true, value = "ref") String ref,
                 @JsonProperty(required = true, value = "tnc") String tnc,
                 @JsonProperty(required = true, value = "short_tnc") String short_tnc,
                 @JsonProperty(required = true, value = "requirements") String requirements,
                 @JsonProperty(required = true, value = "theme_color") String theme_color,
                 @JsonProperty(required = true, value = "physical_virtual_ind") String physical_virtual_ind,

                 @JsonProperty(required = true, value = "cover_img") Img cover_img,
                 @JsonProperty(required = true, value = "product_img") Img product_img,
                 @JsonProperty(required = true, value = "button_img") Img button_img,
                 @JsonProperty(required = true, value = "offer_img") Img offer_img,
                 @JsonProperty(required = true, value = "banner_img") Img banner_img,
                 @JsonProperty(required = true, value = "splash_img") Img splash_img,
                 @JsonProperty(required = true, value = "action_ref") String action_ref,
                 @JsonProperty(required = true, value = "action_value") String action_value
    ) {

        // ref is taken between short_desc and tnc but is only handed to Base here.
        super(id, lang, ref);

        this.title = title ;
        this.product_code = product_code;
        this.content = content;
        this.short_desc = short_desc ;
        this.tnc = tnc;
        this.short_tnc = short_tnc ;
        this.requirements = requirements;
        this.theme_color = theme_color;
        this.physical_virtual_ind = physical_virtual_ind;
        this.cover_img = cover_img ;
        this.product_img = product_img ;
        this.button_img = button_img ;
        this.offer_img = offer_img ;
        this.banner_img = banner_img ;
        this.splash_img = splash_img ;
        this.action_ref = action_ref;
        this.action_value = action_value;
    }

    private String title;
    private String product_code;
    private String content;
    private String short_desc;
    private String tnc;
    private String short_tnc;
    private String requirements;
    private String theme_color;
    private String physical_virtual_ind;

    private Img cover_img;
    private Img product_img;
    private Img button_img;
    private Img offer_img;
    private Img banner_img;
    private Img splash_img;

    private String action_ref;
    private String action_value;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base's data goes first, matching super(in) at the top of the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(title);
        dest.writeString(product_code);
        dest.writeString(content);
        dest.writeString(short_desc);
        dest.writeString(tnc);
        dest.writeString(short_tnc);
        dest.writeString(requirements);
        dest.writeString(theme_color);
        dest.writeString(physical_virtual_ind);

        // The six images are written in a fixed order, and all share the type Img. Swapping two
        // writes without swapping the matching reads would silently put, for example, the cover
        // image into product_img.
        dest.writeParcelable(cover_img, flags);
        dest.writeParcelable(product_img, flags);
        dest.writeParcelable(button_img, flags);
        dest.writeParcelable(offer_img, flags);

        dest.writeParcelable(banner_img, flags);
        dest.writeParcelable(splash_img, flags);

        dest.writeString(action_ref);
        dest.writeString(action_value);
    }

    /**
     * Reads nine strings, six images and two strings, in exactly the order writeToParcel wrote
     * them.
     */
    protected Post(Parcel in) {
        super(in);
        title = in.readString();
        product_code = in.readString();
        content = in.readString();
        short_desc = in.readString();
        tnc = in.readString();
        short_tnc = in.readString();
        requirements = in.readString();
        theme_color = in.readString();
        physical_virtual_ind = in.readString();

        // Each read resolves Img by the class name that writeParcelable stored; an image written
        // as null stays null.
        cover_img = (Img)in.readParcelable(Img.class.getClassLoader());
        product_img = (Img)in.readParcelable(Img.class.getClassLoader());
        button_img = (Img)in.readParcelable(Img.class.getClassLoader());
        offer_img = (Img)in.readParcelable(Img.class.getClassLoader());
        banner_img = (Img)in.readParcelable(Img.class.getClassLoader());
        splash_img = (Img)in.readParcelable(Img.class.getClassLoader());

        action_ref = in.readString();
        action_value = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // getter
    public String getAction_ref() {
        // Getters return stored references, so an Img obtained here is the same object this Post
        // holds.
        return action_ref;
    }

    public String getAction_value() {
        return action_value;
    }

    public Img getBanner_img() {
        return banner_img;
    }

    public Img getButton_img() {
        return button_img;
    }


    public String getContent() {
        return content;
    }

    public Img getCover_img() {
        return cover_img;
    }

    public Img getOffer_img() {
        return offer_img;
    }

    public String getPhysical_virtual_ind() {
        return physical_virtual_ind;
    }

    public String getProduct_code() {
        return product_code;
    }

    public Img getProduct_img() {
        return product_img;
    }

    public String getRequirements() {
        return requirements;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getShort_tnc() {
        return short_tnc;
    }

    public Img getSplash_img() {
        return splash_img;
    }

    public String getTheme_color() {
        return theme_color;
    }

    public String getTitle() {
        return title;
    }

    public String getTnc() {
        return tnc;
    }

    // setter
    public void setAction_ref(String action_ref) {
        this.action_ref = action_ref;
    }

    public void setAction_value(String action_value) {
        this.action_value = action_value;
    }

    /**
     * Image setters replace the whole Img reference and accept null, which writeToParcel and the
     * reader then carry through as null.
     */
    public void setBanner_img(Img banner_img) {
        this.banner_img = banner_img;
    }

    public void setButton_img(Img button_img) {
        this.button_img = button_img;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_img(Img cover_img) {
        this.cover_img = cover_img;
    }

    public void setOffer_img(Img offer_img) {
        this.offer_img = offer_img;
    }

    public void setPhysical_virtual_ind(String physical_virtual_ind) {
        this.physical_virtual_ind = physical_virtual_ind;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setProduct_img(Img product_img) {
        this.product_img = product_img;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public void setShort_tnc(String short_tnc) {
        this.short_tnc = short_tnc;
    }

    public void setSplash_img(Img splash_img) {
        this.splash_img = splash_img;
    }

    public void setTheme_color(String theme_color) {
        this.theme_color = theme_color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }
}
