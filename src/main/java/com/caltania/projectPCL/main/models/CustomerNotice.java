/*
 * Holds one customer notice with getters and setters. It keeps category, id and type codes as raw
 * strings, titles and contents in English, cht and bah, a message type, read, delete and login
 * flags, and a creation date. It is Parcelable, so writeToParcel and the Parcel constructor must
 * keep the same fourteen-field order, and they encode the nullable Booleans and the date in
 * special ways. The nested enums turn the stored category and type strings into constants, and the
 * localized getters choose English or cht text from the device language.
 */
package com.caltania.projectPCL.main.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.analytics.LocaleUtils;

import java.util.Date;

public class CustomerNotice implements Parcelable {

    private String noticeCat;
    private String noticeId;
    private String noticeType;
    private String engNoticeTitle;
    private String chtNoticeTitle;
    private String bahNoticeTitle;
    private String engNoticeContent;
    private String chtNoticeContent;
    private String bahNoticeContent;
    private String messageType;
    /**
     * These flags are boxed Booleans, so an unknown value can be null, and the parcel code keeps
     * that null.
     */
    private Boolean read;
    private Date createDate;
    private Boolean deleteAllowed;
    private Boolean requiresLogin;


    /**
     * Leaves every field null, for callers that fill the notice through setters.
     */
    public CustomerNotice() {
    }

    protected CustomerNotice(Parcel in) {
        this.noticeCat = in.readString();
        this.noticeId = in.readString();
        this.noticeType = in.readString();
        this.engNoticeTitle = in.readString();
        this.chtNoticeTitle = in.readString();
        this.bahNoticeTitle = in.readString();
        this.engNoticeContent = in.readString();
        this.chtNoticeContent = in.readString();
        this.bahNoticeContent = in.readString();
        this.messageType = in.readString();
        // readValue returns the Boolean, or null, exactly as writeValue stored it, so a missing
        // flag stays null and does not become false.
        this.read = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The date travels as epoch milliseconds, with -1 standing for no date. For example, a
        // null createDate is written as -1 and read back as null, while 1000 becomes new
        // Date(1000).
        long tempDate = in.readLong();
        this.createDate = tempDate == -1 ? null : new Date(tempDate);
        this.deleteAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.requiresLogin = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public enum NoticeCat {
        GEN,
        CUS,;
        /**
         * valueOf throws for an unknown or null name, and the catch turns both cases into null. So
         * "GEN" gives GEN, but "gen", "X" or null give null.
         */
        public static NoticeCat fromString(String s) {
            try {
                return NoticeCat.valueOf(s);
            } catch(Exception e) {
                return null;
            }
        }
    }

    public enum NoticeType {
        T,
        U,
        H;
        /**
         * Converts the type codes the same way: "T", "U" and "H" map to constants, and anything
         * else, including lower case, gives null.
         */
        public static NoticeType fromString(String s) {
            try {
                return NoticeType.valueOf(s);
            } catch(Exception e) {
                return null;
            }
        }
    }



    public String getBahNoticeContent() {
        return bahNoticeContent;
    }

    public String getBahNoticeTitle() {
        return bahNoticeTitle;
    }

    public String getChtNoticeContent() {
        return chtNoticeContent;
    }

    public String getChtNoticeTitle() {
        return chtNoticeTitle;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Boolean getDeleteAllowed() {
        return deleteAllowed;
    }

    public String getEngNoticeContent() {
        return engNoticeContent;
    }

    public String getEngNoticeTitle() {
        return engNoticeTitle;
    }

    /**
     * Chooses engNoticeContent when the language starts with "en" and chtNoticeContent otherwise.
     * Unlike the branch and issuer models, a null field is returned as null rather than an empty
     * string, and the bah text is never chosen.
     */
    public String getLocalizedNoticeContent(Context context){
         return LocaleUtils.getLanguage(context).startsWith("en") ? this.engNoticeContent : this.chtNoticeContent;
    }

    public String getLocalizedNoticeTitle(Context context){

        // Titles follow the same rule: "en_US" gives engNoticeTitle and "zh_TW" gives
        // chtNoticeTitle.
        return LocaleUtils.getLanguage(context).startsWith("en") ? this.engNoticeTitle : this.chtNoticeTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getNoticeCat() {
        return noticeCat;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public Boolean getRead() {
        return read;
    }

    public Boolean getRequiresLogin() {
        return requiresLogin;
    }

    public void setBahNoticeContent(String bahNoticeContent) {
        this.bahNoticeContent = bahNoticeContent;
    }

    public void setBahNoticeTitle(String bahNoticeTitle) {
        this.bahNoticeTitle = bahNoticeTitle;
    }

    public void setChtNoticeContent(String chtNoticeContent) {
        this.chtNoticeContent = chtNoticeContent;
    }

    public void setChtNoticeTitle(String chtNoticeTitle) {
        this.chtNoticeTitle = chtNoticeTitle;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setDeleteAllowed(Boolean deleteAllowed) {
        this.deleteAllowed = deleteAllowed;
    }

    public void setEngNoticeContent(String engNoticeContent) {
        this.engNoticeContent = engNoticeContent;
    }

    public void setEngNoticeTitle(String engNoticeTitle) {
        this.engNoticeTitle = engNoticeTitle;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setNoticeCat(String noticeCat) {
        this.noticeCat = noticeCat;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setRequiresLogin(Boolean requiresLogin) {
        this.requiresLogin = requiresLogin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings first, then read, the date as a long, deleteAllowed and
        // requiresLogin. The Parcel constructor reads in the same order, so a new field must go in
        // the same position in both.
        dest.writeString(this.noticeCat);
        dest.writeString(this.noticeId);
        dest.writeString(this.noticeType);
        dest.writeString(this.engNoticeTitle);
        dest.writeString(this.chtNoticeTitle);
        dest.writeString(this.bahNoticeTitle);
        dest.writeString(this.engNoticeContent);
        dest.writeString(this.chtNoticeContent);
        dest.writeString(this.bahNoticeContent);
        dest.writeString(this.messageType);
        dest.writeValue(this.read);
        dest.writeLong(this.createDate != null ? this.createDate.getTime() : -1);
        dest.writeValue(this.deleteAllowed);
        dest.writeValue(this.requiresLogin);
    }

    public static final Parcelable.Creator<CustomerNotice> CREATOR = new Parcelable.Creator<CustomerNotice>() {
        @Override
        public CustomerNotice createFromParcel(Parcel in) {
            return new CustomerNotice(in);
        }

        @Override
        public CustomerNotice[] newArray(int size) {
            return new CustomerNotice[size];
        }
    };

}
