/*
 * Holds one content entry ("code") built either by Jackson from JSON or by Android from a Parcel.
 * Identifier, language and ref are passed to Base, and the rest is stored as plain strings and Img
 * objects. The parcel writer and the parcel constructor must handle fields in the same order, Base
 * first, because a Parcel is read back by position. shouldShowInThisPeriod decides visibility by
 * parsing the start_date and end_date strings and comparing them with the device clock each time
 * it is called.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Code extends Base {
    /**
     * Reference keys for code entries; the constructor keeps ref as a raw String, so nothing in
     * this class converts between that string and these constants.
     */
    public enum Ref {
        REF_CODE_HOTLINE,
        REF_CODE_FACEBOOK,
        REF_CODE_MARKETING_OFFER,
        REF_CODE_DAILY_OFFER,
        REF_CODE_APPROVAL_STATUS,
        REF_CODE_CARD_FEATURE,
        REF_CODE_SPOT_N_WIN,
        REF_CODE_SPOT_N_WIN_TUTORIAL,
        REF_CODE_UPI_MERCHANT_URL,
        REF_CODE_MAIN_BANNER_MAX,
        REF_CODE_SPENDING_BANNER_MAX,
        REF_GHOST_TUTORIAL_URL,
        REF_CODE_SPOT_N_GHOST,
        REF_CODE_SELF_FAT_PROJECT,
        REF_CODE_SELF_FAT_PROJECT_TARGET,
        REF_CODE_SHAKE_FAT_TUTORIAL,
        REF_CODE_SELF_FAT_SPEED,
        REF_CODE_UPI_QR_CASH_ADVANCE_LINK,
        REF_CODE_TRAVEL_LINK,
        REF_CODE_FLOATING_BANNER,
        REF_CODE_LOOK_LOOK_TUTORIAL,
        REF_CODE_LOOK_LOOK_POPUP_TUTORIAL,
        REF_CODE_WAWAWA_POPUP_TUTORIAL,
        REF_CODE_WAWAWA_POPUP_TUTORIAL_2,
        REF_CODE_WEWA_CLUB_CATEGORY,
        REF_CODE_WEWA_CATEGORY,
        REF_CODE_REPORT_UNAUTHORIZED_TRANSACTION,
        REF_CODE_OMNI_CHATBOT,
        REF_CODE_OMNI_WHATSAPP,
        REF_CODE_OMNI_FACEBOOK,
        REF_CODE_OOB_POPUP_TUTORIAL,
        REF_CODE_MISSION_BG_ANDROID,
        REF_CODE_MISSION_POPUP_TUTORIAL,
        REF_CODE_CUSTOMER_NOTICE_FOOTNOTE,
        REF_CODE_LUCKY_DRAW_PERIOD_TABLE,
        REF_CODE_LUCKY_DRAW_PRIZE,
        REF_CODE_LUCKY_DRAW_RESULT,
        REF_CODE_OMNI_CHATBOT_CORE_PARAMS
    }

    /**
     * Static creator that Android looks up by name to rebuild Code instances and arrays from a
     * Parcel; it delegates to the protected Parcel constructor below.
     */
    public static final Parcelable.Creator<Code> CREATOR = new Parcelable.Creator<Code>() {
        @Override
        public Code createFromParcel(Parcel in) {
            return new Code(in);
        }

        @Override
        public Code[] newArray(int size) {
            return new Code[size];
        }
    };

    /**
     * Jackson calls this constructor directly; every parameter is marked required, so a JSON
     * object missing any of these keys fails deserialization, while a key present with a null
     * value still passes and stores null. Dates stay unparsed strings until shouldShowInThisPeriod
     * reads them.
     */
    @JsonCreator
    public Code(@JsonProperty(required = true, value = "id") int id,
                @JsonProperty(required = true, value = "title") String title,
                @JsonProperty(required = true, value = "lang") String lang,
                @JsonProperty(required = true, value = "ref") String ref,

                @JsonProperty(required = true, value = "product_code") String product_code,
                @JsonProperty(required = true, value = "code") String code,
                @JsonProperty(required = true, value = "description") String description,
                @JsonProperty(required = true, value = "start_date") String start_date,
                @JsonProperty(required = true, value = "end_date") String end_date,
                @JsonProperty(required = true, value = "offer_img") Img offer_img,
                @JsonProperty(required = true, value = "selected_offer_img") Img selected_offer_img,
                @JsonProperty(required = true, value = "remark_1") String remark_1,
                @JsonProperty(required = true, value = "remark_2") String remark_2,
                @JsonProperty(required = true, value = "action_ref") String action_ref,
                @JsonProperty(required = true, value = "action_value") String action_value,
                @JsonProperty(required = true, value = "action_prompt") String action_prompt
                ) {

        // Base keeps the identifier, language and ref, so this class never stores them itself.
        super(id, lang, ref);

        this.title = title;

        this.product_code = product_code;
        this.code = code;
        this.description = description;
        this.start_date = start_date;
        this.end_date = end_date;
        this.offer_img = offer_img;
        this.selected_offer_img = selected_offer_img;
        this.remark_1 = remark_1;
        this.remark_2 = remark_2;
        this.action_ref = action_ref;
        this.action_value = action_value;
        this.action_prompt = action_prompt;
    }

    private String title;

    private String product_code;
    private String code;
    private String description;
    private String start_date;
    private String end_date;
    private Img offer_img;
    private Img selected_offer_img;
    private String remark_1;
    private String remark_2;
    private String action_ref;
    private String action_value;
    private String action_prompt;

    // this function return boolean and whether the code should show in this period or not
    public boolean shouldShowInThisPeriod() {
        // if either date is not set, of course this code is for "show"
        if (start_date == null || end_date == null) {
            // A single missing bound is enough here: a start with no end, or an end with no start,
            // is treated as always visible rather than as an open-ended range.
            return true;
        }

        // the current time, to compare
        Date utcDate = new Date();

        // Strings must follow yyyy/MM/dd HH:mm:ss; a string in another layout throws
        // ParseException and hides the code. Creating the formatter on every call keeps calls on
        // different threads from sharing SimpleDateFormat's mutable state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        // dates are given in GMT+8
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // Parsed Dates are absolute instants, so the comparison below works whatever the device's
        // own zone is: a start of 00:00:00 in GMT+8 is 16:00:00 UTC on the previous day.
        Date startDate;
        Date endDate;

        // Both strings are parsed before any comparison, so a bad end_date hides the code even
        // when start_date is valid and already past. SimpleDateFormat is lenient by default, so an
        // out-of-range field such as month 13 rolls over into the next year instead of failing.
        try {
            // get Date object from start and end date string
            startDate = sdf.parse(start_date);
            endDate = sdf.parse(end_date);

            // if current date is NOT between include startDate & endDate, this code is NOT for show
            if (utcDate.compareTo(startDate) >= 0 && utcDate.compareTo(endDate) <= 0) {
                // it is for show
                return true;
            }
        } catch (ParseException e) {
            // An unparseable date hides the code, which is the opposite of the null case above.
            return false;
        }

        // Reached when now is before startDate or after endDate. Both bounds are inclusive, so a
        // moment exactly equal to end_date, to the second, still shows.
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base writes its fields first, and Code(Parcel) calls super(in) first, so both sides see
        // the same layout.
        super.writeToParcel(dest, flags);
        dest.writeString(title);

        dest.writeString(product_code);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(start_date);
        dest.writeString(end_date);
        // writeParcelable records the Img class name before its data, or a null marker for a null
        // image, which is why the reader passes Img's class loader.
        dest.writeParcelable(offer_img, flags);
        dest.writeParcelable(selected_offer_img, flags);
        dest.writeString(remark_1);
        dest.writeString(remark_2);
        dest.writeString(action_ref);
        dest.writeString(action_value);
        dest.writeString(action_prompt);
    }

    /**
     * Reads values by position, so each read must match the write order in writeToParcel exactly;
     * a new field has to be added at the same spot in both methods.
     */
    protected Code(Parcel in) {
        super(in);
        title = in.readString();

        product_code = in.readString();
        code = in.readString();
        description  = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        // Img's class loader resolves the class name stored by writeParcelable; an image written
        // as null comes back as null.
        offer_img = (Img)in.readParcelable(Img.class.getClassLoader());
        selected_offer_img = (Img)in.readParcelable(Img.class.getClassLoader());
        remark_1 = in.readString();
        remark_2 = in.readString();
        action_ref = in.readString();
        action_value = in.readString();
        action_prompt = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    // getter
    public String getAction_prompt() {
        // Getters return the stored references directly, so changing a returned Img through its
        // setters also changes this Code.
        return action_prompt;
    }

    public String getAction_ref() {
        return action_ref;
    }

    public String getAction_value() {
        return action_value;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public Img getOffer_img() {
        return offer_img;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getRemark_1() {
        return remark_1;
    }

    public String getRemark_2() {
        return remark_2;
    }

    public Img getSelected_offer_img() {
        return selected_offer_img;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTitle() {
        return title;
    }


    // setter
    public void setAction_prompt(String action_prompt) {
        this.action_prompt = action_prompt;
    }

    public void setAction_ref(String action_ref) {
        this.action_ref = action_ref;
    }

    public void setAction_value(String action_value) {
        this.action_value = action_value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Changing either date changes the next result of shouldShowInThisPeriod, because the strings
     * are parsed again on every call.
     */
    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setOffer_img(Img offer_img) {
        this.offer_img = offer_img;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setRemark_1(String remark_1) {
        this.remark_1 = remark_1;
    }

    public void setRemark_2(String remark_2) {
        this.remark_2 = remark_2;
    }

    public void setSelected_offer_img(Img selected_offer_img) {
        this.selected_offer_img = selected_offer_img;
    }

    /**
     * Uses the same rule as end_date: yyyy/MM/dd HH:mm:ss read in GMT+8, or null to switch off the
     * date check.
     */
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
