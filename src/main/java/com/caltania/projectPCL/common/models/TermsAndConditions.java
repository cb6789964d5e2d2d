/*
 * Extends ResourceFile with terms text kept as two paragraph lists, one per language variant, and
 * builds file addresses under a terms path instead of the images path. In the Parcel, the base
 * ResourceFile fields come first and the two lists follow them.
 */
package com.caltania.projectPCL.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TermsAndConditions extends ResourceFile implements Parcelable {

    private List<String> paragraphs = new ArrayList<>();
    private List<String> chtParagraphs = new ArrayList<>();

    public TermsAndConditions() {

    }

    public List<String> getChtParagraphs() {
        return chtParagraphs;
    }

    /**
     * Same rule as ResourceFile.getFullUrl: "U" returns url as is, and any other type appends
     * fileName to the fixed terms base path.
     */
    @Override
    public String getFullUrl() {
        if(fileType.equals("U")){
            return url;
        }
        return "https://app.example/mc/terms/" + fileName;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object and in
     * any later parcel.
     */
    public List<String> getParagraphs() {
        return paragraphs;
    }

    public void setChtParagraphs(List<String> chtParagraphs) {
        this.chtParagraphs = chtParagraphs;
    }

    public void setParagraphs(List<String> paragraphs) {
        this.paragraphs = paragraphs;
    }

    /**
     * super(in) must run first because writeToParcel writes the parent's fields before the lists,
     * and reversing either side would shift every read.
     */
    protected TermsAndConditions(Parcel in) {
        super(in);
        paragraphs = in.createStringArrayList();
        chtParagraphs = in.createStringArrayList();
    }

    public static final Creator<TermsAndConditions> CREATOR = new Creator<TermsAndConditions>() {
        @Override
        public TermsAndConditions createFromParcel(Parcel in) {
            return new TermsAndConditions(in);
        }

        @Override
        public TermsAndConditions[] newArray(int size) {
            return new TermsAndConditions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(paragraphs);
        dest.writeStringList(chtParagraphs);
    }
}
