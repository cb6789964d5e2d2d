/*
 * Holds one customer promotion record as mutable fields and converts it to and from an Android
 * Parcel so it can be passed between components. writeToParcel writes every field in a fixed
 * sequence, and the Parcel constructor reads them back in that same sequence. CREATOR is the entry
 * point Android uses to rebuild instances. Nested Desc, Phase and Promotion objects are written
 * and read through their own Parcelable code. Type and status codes are stored as short strings,
 * and the constants give the values code compares them against. The top and pinBanner flags are
 * also stored as strings and read through boolean helpers.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.cms.models.Promotion;
import com.caltania.projectPCL.creditcard.myrewards.models.Desc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomerPromotion implements Parcelable {
    /**
     * Codes to compare against promotionType with equals. Some letters also appear among the
     * STATUS_ codes, for example "P", so a code only has meaning together with the field it came
     * from.
     */
    public static final String PROMOTION_TYPE_PROMOTION = "P";
    public static final String PROMOTION_TYPE_WELCOME_OFFER = "W";
    public static final String PROMOTION_TYPE_WELCOME_OFFER_2 = "WO";
    public static final String PROMOTION_TYPE_FLASH_OFFER = "FO";
    public static final String PROMOTION_TYPE_TACTICAL_OFFER = "SP";
    public static final String PROMOTION_TYPE_MERCHANT_HOME = "MH";

    public static final String PROMOTION_TYPE_MEMBER_GET_MEMBER = "MM";
    public static final String PROMOTION_TYPE_FLOATING_BANNER = "FB";
    public static final String PROMOTION_TYPE_INSURANCE = "IS";
    public static final String PROMOTION_TYPE_MERCHANT_OFFER = "MO";
    public static final String PROMOTION_TYPE_SELF_TARGET = "ST";

    public static final String PROMOTION_TYPE_TRAVEL_OFFER = "TO";


    /**
     * Codes to compare against status. They are separate from the type codes above even where a
     * letter repeats.
     */
    public static final String STATUS_PENDING_START = "N";
    public static final String STATUS_PENDING = "P";
    public static final String STATUS_CUTOFF = "C";
    public static final String STATUS_REGISTERED = "R";
    public static final String STATUS_SOLD_OUT = "S";
    public static final String STATUS_ENDED = "E";

    /**
     * Most String fields start as "" so that a new object reports empty strings rather than null.
     * The Parcel constructor overwrites every field with what it reads, so these defaults only
     * hold for objects built with the no-argument constructor, or for values that were written as
     * empty.
     */
    private String mgmCode = "";
    private String mgmCount = "";
    private String mgmReportDate = "";
    /**
     * Stored as a raw flag string. isTop treats only the exact value "Y" as set.
     */
    private String top = "";
    /**
     * Stored as a raw flag string. isPinBanner treats only the exact value "Y" as set.
     */
    private String pinBanner = "";
    private String merchant = "";
    private String action_ref = "";
    private String action_value = "";
    private String action_prompt = "";
    private String promotionId = "";
    private String promotionInstanceId = "";
    /**
     * Boxed Boolean that defaults to false. Because it is written with writeValue, a null stored
     * through setLoadedOMS comes back from a Parcel as null, not false.
     */
    private Boolean isLoadedOMS = false;
    private String promotionCategory = "";
    private String promotionCode = "";
    private String promotionType = "";
    private List<String> products = new ArrayList<>();
    private String status = "";
    private Boolean registrationAllowed = false;
    /**
     * This Boolean and several others below have no initializer, so they stay null until set or
     * read. Callers must check for null before unboxing: for example, if (getDisplayTimer()) on a
     * new object throws NullPointerException.
     */
    private Boolean displayTimer;
    private Boolean displayCardSelector;
    private Boolean displayStock;
    private Boolean otpRequired;
    /**
     * Kept as an unparsed string and null by default. Nothing in this class interprets or
     * validates its format.
     */
    private String registrationEndDate;
    private Boolean flashOffer;
    private Desc promotionDesc = new Desc();
    private Desc promotionPeriodDesc = new Desc();
    private Desc spendingAmountDesc = new Desc();
    private String moCode = "";
    private Desc moDesc = new Desc();
    /**
     * Defaults to BigDecimal.ZERO. It crosses the Parcel through Java serialization, not as a
     * string.
     */
    private BigDecimal bonusPrizeId = BigDecimal.ZERO;
    /**
     * Starts as an empty list. Each Phase is flattened by its own writeToParcel and rebuilt with
     * Phase.CREATOR.
     */
    private List<Phase> phases = new ArrayList<>();
    private String promotionName = "";
    private String moRedemptionCode = "";
    private Boolean approvalGift = false;
    private String customParams = "";
    private Boolean tag;
    /**
     * Null until set. writeParcelable writes a null marker for it and readParcelable returns null,
     * so a missing promotion survives a round trip as null.
     */
    private Promotion promotion;
    private String rewardProgram;
    private String category1;
    private String category2;
    private String category3;
    /**
     * Defaults to ZERO and is written with writeSerializable, like bonusPrizeId.
     */
    private BigDecimal totalSales = BigDecimal.ZERO;

    private String createDate;

    /**
     * Calling equals on the literal keeps a null pinBanner from throwing. Example: "Y" gives true,
     * while "y", "N", "" or null all give false.
     */
    public boolean isPinBanner() {
        return "Y".equals(pinBanner);
    }

    /**
     * Same rule as isPinBanner, applied to top: only exactly "Y" gives true, so the default ""
     * gives false.
     */
    public boolean isTop() {
        return "Y".equals(top);
    }

    /**
     * Leaves every field at its declared initial value, unlike the Parcel constructor, which
     * replaces them all.
     */
    public CustomerPromotion() {
    }

    /**
     * Returns 0 to declare that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. The Parcel constructor must read the same fields in
     * the same order, using the matching method pair: writeString/readString,
     * writeValue/readValue, writeParcelable/readParcelable, writeSerializable/readSerializable and
     * writeTypedList/createTypedArrayList. A new field must go at the same position in both
     * methods. A mismatch shifts every later read, so status, for example, would be decoded from
     * bytes written for another field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mgmCode);
        dest.writeString(this.mgmCount);
        dest.writeString(this.mgmReportDate);
        dest.writeString(this.top);
        dest.writeString(this.pinBanner);
        dest.writeString(this.merchant);
        dest.writeString(this.action_ref);
        dest.writeString(this.action_value);
        dest.writeString(this.action_prompt);
        dest.writeString(this.promotionId);
        dest.writeString(this.promotionInstanceId);
        // Booleans go through writeValue, which writes a type tag before the value, so that null
        // is preserved. A primitive write could not carry null.
        dest.writeValue(this.isLoadedOMS);
        dest.writeString(this.promotionCategory);
        dest.writeString(this.promotionCode);
        dest.writeString(this.promotionType);
        // writeStringList writes the size and then each string. Example: a two-element list is
        // written as 2 followed by two strings. A null list is written as -1 and comes back from
        // createStringArrayList as null, while an empty list comes back as a new empty ArrayList.
        dest.writeStringList(this.products);
        dest.writeString(this.status);
        dest.writeValue(this.registrationAllowed);
        dest.writeValue(this.displayTimer);
        dest.writeValue(this.displayCardSelector);
        dest.writeValue(this.displayStock);
        dest.writeValue(this.otpRequired);
        dest.writeString(this.registrationEndDate);
        dest.writeValue(this.flashOffer);
        // The flags value is passed unchanged to each nested Parcelable, so the nested objects
        // write under the same context as this object.
        dest.writeParcelable(this.promotionDesc, flags);
        dest.writeParcelable(this.promotionPeriodDesc, flags);
        dest.writeParcelable(this.spendingAmountDesc, flags);
        dest.writeString(this.moCode);
        dest.writeParcelable(this.moDesc, flags);
        // BigDecimal has no dedicated Parcel method, so it is written as a Serializable, which
        // includes its class name and serialized form. The constructor casts readSerializable back
        // to BigDecimal.
        dest.writeSerializable(this.bonusPrizeId);
        // Elements are written without a per-element class name. That is why the reading side must
        // name Phase.CREATOR explicitly.
        dest.writeTypedList(this.phases);
        dest.writeString(this.promotionName);
        dest.writeString(this.moRedemptionCode);
        dest.writeValue(this.approvalGift);
        dest.writeString(this.customParams);
        dest.writeValue(this.tag);
        // writeParcelable records the class name of promotion. readParcelable therefore needs a
        // class loader that can resolve Promotion.
        dest.writeParcelable(this.promotion, flags);
        dest.writeString(this.rewardProgram);
        dest.writeString(this.category1);
        dest.writeString(this.category2);
        dest.writeString(this.category3);
        dest.writeSerializable(this.totalSales);
        // createDate is the last entry in the wire format, so any field added after it must also
        // be read after createDate in the constructor.
        dest.writeString(this.createDate);
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them;
     * CREATOR calls it. Every field is assigned here, so a value written as null replaces the
     * non-null default.
     */
    protected CustomerPromotion(Parcel in) {
        this.mgmCode = in.readString();
        this.mgmCount = in.readString();
        this.mgmReportDate = in.readString();
        this.top = in.readString();
        this.pinBanner = in.readString();
        this.merchant = in.readString();
        this.action_ref = in.readString();
        this.action_value = in.readString();
        this.action_prompt = in.readString();
        this.promotionId = in.readString();
        this.promotionInstanceId = in.readString();
        // readValue returns Object, which is why the cast is needed. It yields the boxed value, or
        // null if null was written.
        this.isLoadedOMS = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.promotionCategory = in.readString();
        this.promotionCode = in.readString();
        this.promotionType = in.readString();
        this.products = in.createStringArrayList();
        this.status = in.readString();
        this.registrationAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.displayTimer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.displayCardSelector = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.displayStock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.otpRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.registrationEndDate = in.readString();
        this.flashOffer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The Desc class loader lets readParcelable resolve the class name that writeParcelable
        // stored. A Desc written as null is read back as null here.
        this.promotionDesc = in.readParcelable(Desc.class.getClassLoader());
        this.promotionPeriodDesc = in.readParcelable(Desc.class.getClassLoader());
        this.spendingAmountDesc = in.readParcelable(Desc.class.getClassLoader());
        this.moCode = in.readString();
        this.moDesc = in.readParcelable(Desc.class.getClassLoader());
        // Casts back the BigDecimal written by writeSerializable. A null written value reads as
        // null, not ZERO.
        this.bonusPrizeId = (BigDecimal) in.readSerializable();
        // createTypedArrayList builds a new ArrayList using Phase.CREATOR for each element. It
        // returns null if the list was written as null.
        this.phases = in.createTypedArrayList(Phase.CREATOR);
        this.promotionName = in.readString();
        this.moRedemptionCode = in.readString();
        this.approvalGift = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.customParams = in.readString();
        this.tag = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Uses Promotion's class loader to match the class name written for the promotion field.
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        this.rewardProgram = in.readString();
        this.category1 = in.readString();
        this.category2 = in.readString();
        this.category3 = in.readString();
        // totalSales is read at the same position it was written, just before createDate.
        this.totalSales = (BigDecimal) in.readSerializable();
        this.createDate = in.readString();
    }

    public String getMgmCode() {
        return mgmCode;
    }

    public void setMgmCode(String mgmCode) {
        this.mgmCode = mgmCode;
    }

    public String getMgmCount() {
        return mgmCount;
    }

    public void setMgmCount(String mgmCount) {
        this.mgmCount = mgmCount;
    }

    public String getMgmReportDate() {
        return mgmReportDate;
    }

    public void setMgmReportDate(String mgmReportDate) {
        this.mgmReportDate = mgmReportDate;
    }

    public String getTop() {
        return top;
    }

    /**
     * isTop compares the value stored here with "Y".
     */
    public void setTop(String top) {
        this.top = top;
    }

    public String getPinBanner() {
        return pinBanner;
    }

    /**
     * isPinBanner compares the value stored here with "Y".
     */
    public void setPinBanner(String pinBanner) {
        this.pinBanner = pinBanner;
    }

    public String getPromotionType() {
        return promotionType;
    }

    /**
     * Stores the code as given. Nothing here checks it against the PROMOTION_TYPE_ constants.
     */
    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores the code as given. Nothing here checks it against the STATUS_ constants.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getRegistrationAllowed() {
        return registrationAllowed;
    }

    public void setRegistrationAllowed(Boolean registrationAllowed) {
        this.registrationAllowed = registrationAllowed;
    }

    public Boolean getDisplayTimer() {
        return displayTimer;
    }

    public void setDisplayTimer(Boolean displayTimer) {
        this.displayTimer = displayTimer;
    }

    public Boolean getDisplayCardSelector() {
        return displayCardSelector;
    }

    public void setDisplayCardSelector(Boolean displayCardSelector) {
        this.displayCardSelector = displayCardSelector;
    }

    public Boolean getDisplayStock() {
        return displayStock;
    }

    public void setDisplayStock(Boolean displayStock) {
        this.displayStock = displayStock;
    }

    public Boolean getOtpRequired() {
        return otpRequired;
    }

    public void setOtpRequired(Boolean otpRequired) {
        this.otpRequired = otpRequired;
    }

    public String getRegistrationEndDate() {
        return registrationEndDate;
    }

    public void setRegistrationEndDate(String registrationEndDate) {
        this.registrationEndDate = registrationEndDate;
    }

    public Boolean getFlashOffer() {
        return flashOffer;
    }

    public void setFlashOffer(Boolean flashOffer) {
        this.flashOffer = flashOffer;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionInstanceId(String promotionInstanceId) {
        this.promotionInstanceId = promotionInstanceId;
    }

    public String getPromotionInstanceId() {
        return promotionInstanceId;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getPromotionCategory() {
        return promotionCategory;
    }

    public void setPromotionCategory(String promotionCategory) {
        this.promotionCategory = promotionCategory;
    }

    public String getAction_ref() {
        return action_ref;
    }

    public void setAction_ref(String action_ref) {
        this.action_ref = action_ref;
    }

    public String getAction_value() {
        return action_value;
    }

    public void setAction_value(String action_value) {
        this.action_value = action_value;
    }

    public String getAction_prompt() {
        return action_prompt;
    }

    public void setAction_prompt(String action_prompt) {
        this.action_prompt = action_prompt;
    }

    public Desc getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(Desc promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public Desc getPromotionPeriodDesc() {
        return promotionPeriodDesc;
    }

    public void setPromotionPeriodDesc(Desc promotionPeriodDesc) {
        this.promotionPeriodDesc = promotionPeriodDesc;
    }

    public Desc getSpendingAmountDesc() {
        return spendingAmountDesc;
    }

    public void setSpendingAmountDesc(Desc spendingAmountDesc) {
        this.spendingAmountDesc = spendingAmountDesc;
    }

    public Boolean getLoadedOMS() {
        return isLoadedOMS;
    }

    public void setLoadedOMS(Boolean loadedOMS) {
        isLoadedOMS = loadedOMS;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made by the caller alter this object and
     * what a later writeToParcel writes.
     */
    public List<String> getProducts() {
        return products;
    }

    /**
     * Keeps the given list reference, including null. A null list is written as -1 and read back
     * as null.
     */
    public void setProducts(List<String> products) {
        this.products = products;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getMoCode() {
        return moCode;
    }

    public void setMoCode(String moCode) {
        this.moCode = moCode;
    }

    public Desc getMoDesc() {
        return moDesc;
    }

    public void setMoDesc(Desc moDesc) {
        this.moDesc = moDesc;
    }

    public BigDecimal getBonusPrizeId() {
        return bonusPrizeId;
    }

    public void setBonusPrizeId(BigDecimal bonusPrizeId) {
        this.bonusPrizeId = bonusPrizeId;
    }

    /**
     * Returns the stored list itself, so edits to the returned phases change this object directly.
     */
    public List<Phase> getPhases() {
        return phases;
    }

    public void setPhases(List<Phase> phases) {
        this.phases = phases;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getMoRedemptionCode() {
        return moRedemptionCode;
    }

    public void setMoRedemptionCode(String moRedemptionCode) {
        this.moRedemptionCode = moRedemptionCode;
    }

    public Boolean getApprovalGift() {
        return approvalGift;
    }

    public void setApprovalGift(Boolean approvalGift) {
        this.approvalGift = approvalGift;
    }

    public String getCustomParams() {
        return customParams;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public void setTag(Boolean tag) {
        this.tag = tag;
    }

    public Boolean getTag() {
        return tag;
    }

    public String getRewardProgram() {
        return rewardProgram;
    }

    public void setRewardProgram(String rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    public String getCategory1() {
        return category1;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public String getCategory2() {
        return category2;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public String getCategory3() {
        return category3;
    }

    public void setCategory3(String category3) {
        this.category3 = category3;
    }

    public BigDecimal getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(BigDecimal totalSales) {
        this.totalSales = totalSales;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     * PromotionResponse also passes it to createTypedArrayList for its promotion list.
     */
    public static final Parcelable.Creator<CustomerPromotion> CREATOR = new Parcelable.Creator<CustomerPromotion>() {
        @Override
        public CustomerPromotion createFromParcel(Parcel source) {
            return new CustomerPromotion(source);
        }

        @Override
        public CustomerPromotion[] newArray(int size) {
            return new CustomerPromotion[size];
        }
    };
}
