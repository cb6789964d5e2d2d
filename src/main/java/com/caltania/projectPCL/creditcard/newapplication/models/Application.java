/*
 * Holds one credit card application as sixteen string fields plus four lists of Image, and carries
 * it between Android components as a Parcelable. An instance comes from the empty constructor (all
 * strings null, empty image lists), from the boolean constructor (sample values when true), or
 * from a Parcel through CREATOR. paramMapForPost turns only six of the strings into form
 * parameters. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel stores values by position and not by name.
 */
package com.caltania.projectPCL.creditcard.newapplication.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Application implements Parcelable {

    public enum CardType {
        C,
        D,
        P
    }

    public enum ProductCode {
        WW,
        EM
    }

    private String cardType;
    private String productCode;
    private String idNo;
    private String ekycRefNo;
    private String fileType;
    private String familyName;
    private String givenName;
    private String dateOfBirth;
    private String officeTelNo;
    private String mobileNo;
    private String email;
    private String preferredLanguage;
    private String cardFace;
    private String marketingOffer;
    private String applyOverLimit;
    private String connectedLending;
    private List<Image> hkidImages;
    private List<Image> incomeImages;
    private List<Image> addressImages;
    private List<Image> studentImages;

    /**
     * Values for preferredLanguage; the sample constructor sets "C", the same value as
     * PREFERRED_LANG_CHT.
     */
    public static String PREFERRED_LANG_EN = "E";
    public static String PREFERRED_LANG_CHT = "C";

    /**
     * Starts each image list empty, so writeToParcel writes empty lists instead of null when no
     * images were added.
     */
    public Application() {
        hkidImages = new ArrayList<>();
        incomeImages = new ArrayList<>();
        addressImages = new ArrayList<>();
        studentImages = new ArrayList<>();
    }

    public String getApplyOverLimit() {
        return applyOverLimit;
    }

    public String getCardFace() {
        return cardFace;
    }

    public String getCardType() {
        return cardType;
    }

    public String getConnectedLending() {
        return connectedLending;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEkycRefNo() {
        return ekycRefNo;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getMarketingOffer() {
        return marketingOffer;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOfficeTelNo() {
        return officeTelNo;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list are seen
     * here and in the next parcel write; the other list setters below work the same way.
     */
    public void setAddressImages(List<Image> addressImages) {
        this.addressImages = addressImages;
    }

    public void setApplyOverLimit(String applyOverLimit) {
        this.applyOverLimit = applyOverLimit;
    }

    public void setCardFace(String cardFace) {
        this.cardFace = cardFace;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setConnectedLending(String connectedLending) {
        this.connectedLending = connectedLending;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEkycRefNo(String ekycRefNo) {
        this.ekycRefNo = ekycRefNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setHkidImages(List<Image> hkidImages) {
        this.hkidImages = hkidImages;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIncomeImages(List<Image> incomeImages) {
        this.incomeImages = incomeImages;
    }

    public void setMarketingOffer(String marketingOffer) {
        this.marketingOffer = marketingOffer;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOfficeTelNo(String officeTelNo) {
        this.officeTelNo = officeTelNo;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setStudentImages(List<Image> studentImages) {
        this.studentImages = studentImages;
    }


    /**
     * Builds the form parameters from six fields only (family name, given name, id number, date of
     * birth, eKYC reference and file type), writing "" for any null field so every key is always
     * present. For example, with familyName null and givenName "def", the map holds familyName=""
     * and givenName="def". Phone, email, card choices and images are not included. HashMap gives
     * no key order.
     */
    public Map<String, String> paramMapForPost() {
        Map<String, String> params = new HashMap<>();
        if (familyName != null) {
            params.put("familyName", familyName);
        } else {
            params.put("familyName", "");
        }
        if (givenName != null) {
            params.put("givenName", givenName);
        } else {
            params.put("givenName", "");
        }
        if (idNo != null) {
            params.put("idNo", idNo);
        } else {
            params.put("idNo", "");
        }
        if (dateOfBirth != null) {
            params.put("dateOfBirth", dateOfBirth);
        } else {
            params.put("dateOfBirth", "");
        }

        if (ekycRefNo != null) {
            params.put("ekycRefNo", ekycRefNo);
        } else {
            params.put("ekycRefNo", "");
        }

        if (fileType != null) {
            params.put("fileType", fileType);
        } else {
            params.put("fileType", "");
        }

        return params;
    }

    /**
     * When debugDummy is true, fills the contact, card and preference fields with fixed sample
     * values. cardType, ekycRefNo and fileType are not set, so paramMapForPost sends "" for
     * ekycRefNo and fileType.
     */
    public Application(boolean debugDummy) {
        if (debugDummy) {
            setFamilyName("abc");
            setGivenName("def");
            setIdNo("A1234563");
            setDateOfBirth("1980/01/02");
            setOfficeTelNo("12345678");
            setMobileNo("98765432");
            setEmail("abc@xyz.com");
            setCardFace("someCardFace");
            setMarketingOffer("C130");
            setPreferredLanguage("C");
            setProductCode("WW");
            setApplyOverLimit("N");
            setConnectedLending("N");
        }
    }


    // Parcelable

    protected Application(Parcel in) {
        // The lists must exist before readList below, because readList adds the parcelled items
        // into the list it is given.
        hkidImages = new ArrayList<>();
        incomeImages = new ArrayList<>();
        addressImages = new ArrayList<>();
        studentImages = new ArrayList<>();
        // The strings are read in exactly the order writeToParcel writes them: cardType first,
        // connectedLending last. Moving one line in only one of the two methods puts values into
        // the wrong fields.
        cardType = in.readString();
        productCode = in.readString();
        idNo = in.readString();
        ekycRefNo = in.readString();
        fileType = in.readString();
        familyName = in.readString();
        givenName = in.readString();
        dateOfBirth = in.readString();
        officeTelNo = in.readString();
        mobileNo = in.readString();
        email = in.readString();
        preferredLanguage = in.readString();
        cardFace = in.readString();
        marketingOffer = in.readString();
        applyOverLimit = in.readString();
        connectedLending = in.readString();
        // The class's own loader is passed so the Image items in each list can be rebuilt.
        in.readList(hkidImages, getClass().getClassLoader());
        in.readList(incomeImages, getClass().getClassLoader());
        in.readList(addressImages, getClass().getClassLoader());
        in.readList(studentImages, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes sixteen strings, then four lists. A new field must be added at the same position
        // here and in the Parcel constructor.
        dest.writeString(cardType);
        dest.writeString(productCode);
        dest.writeString(idNo);
        dest.writeString(ekycRefNo);
        dest.writeString(fileType);
        dest.writeString(familyName);
        dest.writeString(givenName);
        dest.writeString(dateOfBirth);
        dest.writeString(officeTelNo);
        dest.writeString(mobileNo);
        dest.writeString(email);
        dest.writeString(preferredLanguage);
        dest.writeString(cardFace);
        dest.writeString(marketingOffer);
        dest.writeString(applyOverLimit);
        dest.writeString(connectedLending);
        dest.writeList(hkidImages);
        dest.writeList(incomeImages);
        dest.writeList(addressImages);
        dest.writeList(studentImages);
    }

    /**
     * Android uses this static CREATOR to rebuild an Application from a Parcel, for example when
     * one is passed in an Intent extra.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Application> CREATOR = new Parcelable.Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel in) {
            return new Application(in);
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };
}
