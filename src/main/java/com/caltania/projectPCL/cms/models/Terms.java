/*
 * Holds one terms document, made of a title, content and a list of UI group names, plus the id,
 * lang and ref kept by Base. It is built either by Jackson from JSON or from an Android Parcel.
 * writeToParcel writes Base's fields, then title, content and the group list, and Terms(Parcel)
 * reads them back in that exact order. The list is exposed under the JSON name ui_groups through
 * the annotated getter and setter.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class Terms extends Base{
    /**
     * Constant names for terms documents; the constructor takes ref as a plain String and does not
     * check it against these constants.
     */
    public enum Ref {
        REF_TERMS_COPYRIGHT,
        REF_TERMS_DECLARATION,
        REF_TERMS_SECURITY_TIPS,
        REF_TERMS_LICENSES_ANDROID,
        REF_TERMS_NEW_APP,
        REF_TERMS_NEW_APP_FORM_WEWA,
        REF_TERMS_MOBILE_APP,
        REF_TERMS_LUCKY_DRAW,
        REF_TERMS_PRIVACY_POLICY,
        REF_TERMS_TX_INSTALMENT,
        REF_TERMS_CLI_PERM,
        REF_TERMS_CLI_TEMP,
        REF_TERMS_INSTANT_CLI,
        REF_TERMS_OVERSEAS_ATM,
        REF_TERMS_LINE_BURN,
        REF_TERMS_DAC,
        REF_TERMS_CASH_ADVANCE,
        REF_TERMS_SHAKE_TO_REWARD,
        REF_TERMS_SHAKE_TO_WIN,
        REF_TERMS_SHAKE_TO_WIN_2,
        REF_TERMS_SPOT_N_WIN,
        REF_TERMS_SPOT_N_WIN_2,
        REF_TERMS_GHOST,
        REF_TERMS_CARD_AGREEMENT,
        REF_TERMS_UPI_QR,
        REF_TERMS_GHOST_2,
        REF_TERM_SELF_FAT_PROJECT,
        REF_TERMS_SELFISH_REWARD,
        REF_TERMS_UPI_HCE,
        REF_TERMS_SELFISH_REWARD_2,
        REF_TERM_SELF_FAT_PROJECT_2,
        REF_TERMS_LOOK_LOOK_REWARD,
        REF_TERMS_LOOK_LOOK_REWARD_2,
        REF_TERMS_WAWAWA_REWARD,
        REF_TERMS_WAWAWA_REWARD_WHITELIST,
        REF_TERMS_WAWAWA_REWARD_2,
        REF_TERMS_WAWAWA_REWARD_WHITELIST_2,
        REF_TERMS_STATEMENT_INSTALMENT,
        REF_TERMS_STATEMENT_INSTALMENT_WL,
        REF_TERMS_CARD_BALANCE_TRANSFER,
        REF_TERMS_CNP,
        REF_TERMS_OOB,
        REF_TERMS_MISSION,
        REF_TERMS_CLICK_TO_PAY,
        REF_TERMS_MISSION_TNC_1,
        REF_TERMS_LUCKY_DRAW_2024,
        REF_CODE_WEWA_CLUB_CATEGORY_ITEMS

    }

    /**
     * Group name constants, while ui_groups itself holds plain Strings.
     */
    public enum UiGroup {
        ui_group_about_us
    }

    private String title, content;
    /**
     * Both constructors overwrite this empty-list default, so ui_groups can still be null, for
     * instance when the JSON gives null for it.
     */
    private List<String> ui_groups = new ArrayList<>();

    /**
     * Jackson fails deserialization when any of the six keys is missing; id is a primitive int, so
     * under Jackson's default settings a JSON null there becomes 0 rather than an exception.
     */
    @JsonCreator
    public Terms(@JsonProperty(required = true, value = "id") int id,
                 @JsonProperty(required = true, value = "title") String title,
                 @JsonProperty(required = true, value = "lang") String lang,
                 @JsonProperty(required = true, value = "ref")String ref,
                 @JsonProperty(required = true, value = "content")String content,
                 @JsonProperty(required = true, value = "ui_groups") List<String> ui_groups) {
        super(id, lang, ref);
        this.title = title;
        this.content = content;
        // The caller's list is stored as given, not copied, so later changes to it show up in this
        // object.
        this.ui_groups = ui_groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // writeStringList writes the size, or a null marker, then each element;
        // createStringArrayList in Terms(Parcel) reverses this and returns a new ArrayList or
        // null.
        dest.writeStringList(this.ui_groups);
    }

    protected Terms(Parcel in) {
        super(in);
        this.title = in.readString();
        this.content = in.readString();
        this.ui_groups = in.createStringArrayList();
    }

    /**
     * Android reads this public static CREATOR to unmarshal Terms; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Terms> CREATOR = new Parcelable.Creator<Terms>() {
        @Override
        public Terms createFromParcel(Parcel source) {
            return new Terms(source);
        }

        @Override
        public Terms[] newArray(int size) {
            return new Terms[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The annotation on both the getter and the setter keeps serialization and setter-based
     * binding on the key ui_groups.
     */
    @JsonProperty("ui_groups")
    public List<String> getUi_groups() {
        return ui_groups;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("ui_groups")
    public void setUi_groups(List<String> ui_groups) {
        this.ui_groups = ui_groups;
    }
}
