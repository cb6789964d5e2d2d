/*
 * Describes a downloadable file with its metadata and a way to build its full address, and passes
 * it between Android components as a Parcelable. Every field starts non-null, as empty strings and
 * AppConstants.ZERO for fileId, so a default-constructed object can call getFullUrl at once.
 * TermsAndConditions extends this class, reusing the Parcel constructor and writeToParcel and
 * overriding only the address base.
 */
package com.caltania.projectPCL.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;

public class ResourceFile extends BusinessObject implements Parcelable {

    protected String version = "";
    protected String fileType = "";
    protected String fileName = "";
    protected String url = "";
    protected String mediaType = "";
    protected BigDecimal fileId = AppConstants.ZERO;
    protected String description = "";

    public ResourceFile(){}

    public String getDescription() {
        return description;
    }

    public BigDecimal getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * When fileType is "U", url is returned unchanged. Any other type, including the default empty
     * one, appends fileName to a fixed images base path, so fileName "a.png" gives that path
     * ending in "a.png".
     */
    public String getFullUrl(){
        if(fileType.equals("U")){
            return url;
        }
        return "https://app.example/mc/images/" + fileName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileId(BigDecimal fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Read order must mirror writeToParcel: five strings, then fileId as a Serializable, then
     * description. Subclasses read their own fields after this constructor returns.
     */
    protected ResourceFile(Parcel in) {
        version = in.readString();
        fileType = in.readString();
        fileName = in.readString();
        url = in.readString();
        mediaType = in.readString();
        // Parcel has no dedicated BigDecimal writer, so fileId travels as a Serializable and is
        // cast back here.
        fileId = (BigDecimal) in.readSerializable();
        description = in.readString();
    }

    public static final Creator<ResourceFile> CREATOR = new Creator<ResourceFile>() {
        @Override
        public ResourceFile createFromParcel(Parcel in) {
            return new ResourceFile(in);
        }

        @Override
        public ResourceFile[] newArray(int size) {
            return new ResourceFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(fileType);
        dest.writeString(fileName);
        dest.writeString(url);
        dest.writeString(mediaType);
        dest.writeSerializable(fileId);
        dest.writeString(description);
    }
}
