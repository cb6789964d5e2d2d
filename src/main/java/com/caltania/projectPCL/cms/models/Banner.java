/*
 * Holds one CMS banner entry. It is built either by Jackson from JSON through the annotated
 * constructor or rebuilt from an Android Parcel, with the id, language and ref kept in Base. Two
 * static helpers prepare lists for display: filterBanner keeps banners that match any of the given
 * product codes, and sortBanner puts every pinned banner first and then adds a shuffled, capped
 * selection of the rest, with the cap read from the code cache under the given ref.
 * shouldShowInThisPeriod checks the current time against the banner's start and end strings.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, after Base's
 * fields.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.caltania.projectPCL.main.MainApplication;

import com.valdenix.hcesdk.navigation.CmsRepository;
import app.util.DebugLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Banner extends Base implements Parcelable {

    public enum Ref {
        REF_BANNER_SPENDING_OFFER,
        REF_BANNER_MAIN,
        REF_MISSION_NATIVE_BANNER,
    }

    public static final String PLATFORM_ALL = "ALL";
    public static final String PLATFORM_ANDROID = "A";
    public static final String PLATFORM_IOS = "I";

    private String title;
    private String platform;
    private Boolean login_ind;
    private List<String> product_codes;
    private String action_ref;
    private String action_value;
    private String action_prompt;
    private Img cover_img;
    private Img button_img;
    private String button_x_proportion;
    private String button_y_proportion;
    private String ga_category;
    private String ga_action;
    private String ga_label;
    private String ga_value;
    private String pin;
    private String start_date;
    private String end_date;

    /**
     * Jackson builds banners through this constructor, and every property except pin is declared
     * required, so pin stays null when the JSON leaves it out and isPin then returns false. The
     * Integer id is unboxed when it is passed to Base's int parameter, so a null id throws
     * NullPointerException.
     */
    @JsonCreator
    public Banner(
            @JsonProperty(required = true, value = "id") Integer id,
            @JsonProperty(required = true, value = "title") String title,
            @JsonProperty(required = true, value = "lang") String lang,
            @JsonProperty(required = true, value = "ref") String ref,
            @JsonProperty(required = true, value = "platform") String platform,
            @JsonProperty(required = true, value = "login_ind") Boolean login_ind,
            @JsonProperty(required = true, value = "product_codes") List<String> product_codes,
            @JsonProperty(required = true, value = "action_ref") String action_ref,
            @JsonProperty(required = true, value = "action_value") String action_value,
            @JsonProperty(required = true, value = "action_prompt") String action_prompt,
            @JsonProperty(required = true, value = "cover_img") Img cover_img,
            @JsonProperty(required = true, value = "button_img") Img button_img,
            @JsonProperty(required = true, value = "button_x_proportion") String button_x_proportion,
            @JsonProperty(required = true, value = "button_y_proportion") String button_y_proportion,
            @JsonProperty(required = true, value = "ga_category") String ga_category,
            @JsonProperty(required = true, value = "ga_action") String ga_action,
            @JsonProperty(required = true, value = "ga_label") String ga_label,
            @JsonProperty(required = true, value = "ga_value") String ga_value,
            @JsonProperty(required = true, value = "start_date") String start_date,
            @JsonProperty(required = true, value = "end_date") String end_date,
            @JsonProperty(required = false, value = "pin") String pin
    ) {
        super(id, lang, ref);
        this.title = title;
        this.platform = platform;
        this.login_ind = login_ind;
        this.product_codes = product_codes;
        this.action_ref = action_ref;
        this.action_value = action_value;
        this.action_prompt = action_prompt;
        this.cover_img = cover_img;
        this.button_img = button_img;
        this.button_x_proportion = button_x_proportion;
        this.button_y_proportion = button_y_proportion;
        this.ga_category = ga_category;
        this.ga_action = ga_action;
        this.ga_label = ga_label;
        this.ga_value = ga_value;
        this.pin = pin;
        this.start_date = start_date;
        this.end_date = end_date;
    }

    /**
     * Returns a new list, in input order, of banners whose product_codes contain at least one of
     * productCodes. The inner break stops a banner from being added twice when several codes
     * match. A null or empty productCodes keeps every banner. Example: with codes [A, B] and
     * banners holding [B, C], [D] and [A, B], the first and third banners are kept, each once.
     */
    public static ArrayList<Banner> filterBanner(List<Banner> banners, List<String> productCodes) {
        ArrayList<Banner> filtered = new ArrayList<>();
        for (Banner banner : banners) {
            if (productCodes != null && !productCodes.isEmpty()) {
                for (String productCode : productCodes) {
                    if (banner.getProduct_codes().contains(productCode)) {
                        filtered.add(banner);
                        break;
                    }
                }
            } else {
                filtered.add(banner);
            }
        }
        return filtered;
    }

    /**
     * Builds the display list in two passes. Pinned banners are added first in their original
     * order, each one lowering the cap, and then the unpinned ones are shuffled and added until
     * the remaining cap is reached. Example: a cap of 5 with 2 pinned and 6 unpinned banners
     * yields the 2 pinned plus 3 random others. A cap of 2 with 3 pinned leaves the cap at -1, so
     * only the 3 pinned banners are returned. Null or empty input gives an empty list.
     */
    public static ArrayList<Banner> sortBanner(List<Banner> banners, String ref) {
        ArrayList<Banner> list = new ArrayList<>();
        ArrayList<Banner> notPinedList = new ArrayList<>();
        // This cap is used when the code cache lookup or the integer parse fails; the exception is
        // only logged, so the method still returns a list.
        int allSize = 999;
        try {
            // Reads the cached code for ref in the current language and parses it as the total
            // number of banners to show, pinned ones included.
            allSize = Integer.parseInt(((Code) CmsRepository.getInstance(MainApplication.getInstance()).getCodeCache().get(ref).getForCurrentLanguage(MainApplication.getInstance())).getCode());
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        if (null != banners && banners.size() > 0) {
            for (Banner banner : banners) {
                if (banner.isPin()) {
                    list.add(banner);
                    allSize--;
                } else {
                    notPinedList.add(banner);
                }
            }
            // Because of the shuffle, the unpinned banners that are kept, and their order, can
            // change on every call.
            Collections.shuffle(notPinedList);
            for (int i = 0; i < notPinedList.size(); i++) {
                if (i < allSize) {
                    list.add(notPinedList.get(i));
                } else {
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Only the exact, case-sensitive value Y counts as pinned; a null or any other value does not.
     */
    public boolean isPin() {
        return "Y".equals(pin);
    }

    /**
     * Returns true when either date is missing. Returns true when now lies between start and end,
     * both ends included. Returns false when now is outside that range or when either string fails
     * to parse.
     */
    public boolean shouldShowInThisPeriod() {
        if (null == start_date || null == end_date) return true;
        Date d = new Date();
        // Both strings must be in year/month/day hour:minute:second form and are read in the
        // device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date start = formatter.parse(start_date);
            Date end = formatter.parse(end_date);
            if (d.compareTo(start) >= 0 && d.compareTo(end) <= 0) {
                return true;
            }
        } catch (ParseException e) {
        }
        // Reached when now is out of range or when a parse failed, since the catch block falls
        // through to here.
        return false;
    }

    /**
     * Writes Base's fields first and then this class's fields in a fixed order that the Parcel
     * constructor reads back in the same sequence, so adding or reordering a field means changing
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.platform);
        // writeValue is used because login_ind is a Boolean that can be null, and readValue
        // restores it, null included.
        dest.writeValue(this.login_ind);
        dest.writeStringList(this.product_codes);
        dest.writeString(this.action_ref);
        dest.writeString(this.action_value);
        dest.writeString(this.action_prompt);
        // Each image is written as a nested Parcelable and read back with Img's class loader.
        dest.writeParcelable(this.cover_img, flags);
        dest.writeParcelable(this.button_img, flags);
        dest.writeString(this.button_x_proportion);
        dest.writeString(this.button_y_proportion);
        dest.writeString(this.ga_category);
        dest.writeString(this.ga_action);
        dest.writeString(this.ga_label);
        dest.writeString(this.ga_value);
        dest.writeString(this.pin);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
    }

    /**
     * Called by CREATOR; it reads in exactly the order writeToParcel wrote, starting with Base's
     * fields through super.
     */
    protected Banner(Parcel in) {
        super(in);
        this.title = in.readString();
        this.platform = in.readString();
        this.login_ind = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.product_codes = in.createStringArrayList();
        this.action_ref = in.readString();
        this.action_value = in.readString();
        this.action_prompt = in.readString();
        this.cover_img = in.readParcelable(Img.class.getClassLoader());
        this.button_img = in.readParcelable(Img.class.getClassLoader());
        this.button_x_proportion = in.readString();
        this.button_y_proportion = in.readString();
        this.ga_category = in.readString();
        this.ga_action = in.readString();
        this.ga_label = in.readString();
        this.ga_value = in.readString();
        this.pin = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
    }

    /**
     * Android looks up this static field to recreate Banner instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction_prompt() {
        return this.action_prompt;
    }

    public String getAction_ref() {
        return this.action_ref;
    }

    public String getAction_value() {
        return this.action_value;
    }

    public Img getButton_img() {
        return this.button_img;
    }

    public String getButton_x_proportion() {
        return this.button_x_proportion;
    }

    public String getButton_y_proportion() {
        return this.button_y_proportion;
    }

    public Img getCover_img() {
        return this.cover_img;
    }

    public String getGa_action() {
        return this.ga_action;
    }

    public String getGa_category() {
        return this.ga_category;
    }

    public String getGa_label() {
        return this.ga_label;
    }

    public String getGa_value() {
        return this.ga_value;
    }

    public Boolean getLogin_ind() {
        return this.login_ind;
    }

    public String getPin() {
        return this.pin;
    }

    public String getPlatform() {
        return this.platform;
    }

    public List<String> getProduct_codes() {
        return this.product_codes;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * True only when a button image exists and has a URL; false when either one is null.
     */
    public boolean isKnowMoreVisible() {
        return null != button_img && null != button_img.getUrl();
    }

    public void setAction_prompt(String action_prompt) {
        this.action_prompt = action_prompt;
    }

    public void setAction_ref(String action_ref) {
        this.action_ref = action_ref;
    }

    public void setAction_value(String action_value) {
        this.action_value = action_value;
    }

    public void setButton_img(Img button_img) {
        this.button_img = button_img;
    }

    public void setButton_x_proportion(String button_x_proportion) {
        this.button_x_proportion = button_x_proportion;
    }

    public void setButton_y_proportion(String button_y_proportion) {
        this.button_y_proportion = button_y_proportion;
    }

    public void setCover_img(Img cover_img) {
        this.cover_img = cover_img;
    }

    public void setGa_action(String ga_action) {
        this.ga_action = ga_action;
    }

    public void setGa_category(String ga_category) {
        this.ga_category = ga_category;
    }

    public void setGa_label(String ga_label) {
        this.ga_label = ga_label;
    }

    public void setGa_value(String ga_value) {
        this.ga_value = ga_value;
    }

    public void setLogin_ind(Boolean login_ind) {
        this.login_ind = login_ind;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProduct_codes(List<String> product_codes) {
        this.product_codes = product_codes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
