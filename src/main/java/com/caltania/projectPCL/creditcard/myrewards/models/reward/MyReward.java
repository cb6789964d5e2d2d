/*
 * Holds one entry of the user's rewards: its codes, dates, file references, English and Chinese
 * names and redemption text, nested status and QR objects, an attached CMS reward and lucky-draw
 * tiers. It is passed between Android components by parceling. Most state is plain get/set fields.
 * The context-aware methods pick English or Chinese text from the device language, and
 * getMyRewardTnc resolves terms text against the cached CMS terms list. writeToParcel and the
 * Parcel constructor must keep the same field order, because Parcel data carries no names and one
 * mismatch shifts every later read.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.reward;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.myrewards.models.Desc;
import com.caltania.projectPCL.creditcard.myrewards.models.QrInfo;
import com.caltania.projectPCL.creditcard.myrewards.models.StatusText;
import com.caltania.projectPCL.creditcard.myrewards.models.TxnDetail;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.navigation.CmsRepository;

import com.caltania.projectPCL.luckydraw.wawawagame.models.TierPrizes;

import java.util.ArrayList;
import java.util.List;

public class MyReward implements Parcelable {

    /**
     * The prizeType field is kept as a String, so a code not listed here still parcels and reads
     * back intact; fromString maps it to a constant when one exists.
     */
    public enum PrizeType {
        MSIG,
        GODIVA,
        FREETXI,
        PHYGIFT,
        REBATE,
        OFFER,
        OFFERQR,
        HLS,
        CIRCLEK,
        INSTANT,
        HAAGENDAZ,
        HABITU,
        CHEZ,
        TENREN,
        COUPON_PW,
        COUPON,
        COUPON_CO,
        DEPT_SUPER,
        DINING,
        CLOTHING,
        E_COUPON,
        COUPON_TXN,
        ALL_TXN,
        GIFTCARD;

        /**
         * Lookup is by exact, case-sensitive name: "COUPON" gives COUPON, but "coupon", an unknown
         * code or null makes valueOf throw. The exception is caught and null is returned, so
         * callers must null-check the result.
         */
        public static PrizeType fromString(String text) {
            try {
                return PrizeType.valueOf(text);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private String rewardId;
    /** Lucky-draw tiers of the reward (JSON tierPrizes), read by the rewards list and the hub. */
    private List<TierPrizes> tierPrizes;
    private String rewardName;
    private String status;
    private String listNumber;
    private String redemptionCode;
    private String redemptionCode2;
    private String redemptionCode3;
    private String partialCardNo;
    private String rewardType;
    private String promotionType;
    private String fileType;
    private String fileName;
    private String rewardBoxFileName;
    private String availableDate;
    private String expiryDate;
    private String description;
    private String prizeId;
    private String prizeType;
    private String rewardProgram;
    private String productCode;
    private String prizeValue;
    private String voucherEffect;
    private String doubleInd;
    private String convert;
    private String chtRewardName;
    private String redemptionDetail;
    private String chtRedemptionDetail;
    private String url;
    /**
     * Starts as an empty string rather than null, so a default-constructed reward returns "" until
     * set; a null that was parceled still reads back as null.
     */
    private String omsId = "";
    /**
     * Primitive, so it is 0 when never set and cannot mark a missing value.
     */
    private int targetSpendingAmount;
    /**
     * statusText, statusText2 and txnDetail start as empty Desc instances, so their getters on a
     * new object are non-null; the setters and parcel reading can still replace them with null.
     */
    private Desc statusText = new Desc();
    private Desc statusText2 = new Desc();
    private Desc txnDetail = new Desc();
    /**
     * Same default as the Desc fields: non-null on a fresh object, but replaceable by null through
     * the setter or parcel reading.
     */
    private QrInfo qrInfo = new QrInfo();
    private Reward reward;
    /**
     * Boxed Boolean, so null (not provided) is distinct from false; passwordRequired and
     * allowViewDetail both need a null check before unboxing.
     */
    private Boolean passwordRequired;
    private Boolean allowViewDetail;

    // region GETTER & SETTER

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getListNumber() {
        return listNumber;
    }

    public void setListNumber(String listNumber) {
        this.listNumber = listNumber;
    }

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    public String getRedemptionCode2() {
        return redemptionCode2;
    }

    public void setRedemptionCode2(String redemptionCode2) {
        this.redemptionCode2 = redemptionCode2;
    }

    public String getRedemptionCode3() {
        return redemptionCode3;
    }

    public void setRedemptionCode3(String redemptionCode3) {
        this.redemptionCode3 = redemptionCode3;
    }

    public String getPartialCardNo() {
        return partialCardNo;
    }

    public void setPartialCardNo(String partialCardNo) {
        this.partialCardNo = partialCardNo;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRewardBoxFileName() {
        return rewardBoxFileName;
    }

    public void setRewardBoxFileName(String rewardBoxFileName) {
        this.rewardBoxFileName = rewardBoxFileName;
    }

    public String getAvailableDate() {
        return availableDate;
    }

    public void setAvailableDate(String availableDate) {
        this.availableDate = availableDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getPrizeValue() {
        return prizeValue;
    }

    public void setPrizeValue(String prizeValue) {
        this.prizeValue = prizeValue;
    }

    public String getRewardProgram() {
        return rewardProgram;
    }

    public void setRewardProgram(String rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getVoucherEffect() {
        return voucherEffect;
    }

    public void setVoucherEffect(String voucherEffect) {
        this.voucherEffect = voucherEffect;
    }

    public String getDoubleInd() {
        return doubleInd;
    }

    public void setDoubleInd(String doubleInd) {
        this.doubleInd = doubleInd;
    }

    public String getConvert() {
        return convert;
    }

    public void setConvert(String convert) {
        this.convert = convert;
    }

    public String getChtRewardName() {
        return chtRewardName;
    }

    public void setChtRewardName(String chtRewardName) {
        this.chtRewardName = chtRewardName;
    }

    public String getRedemptionDetail() {
        return redemptionDetail;
    }

    public void setRedemptionDetail(String redemptionDetail) {
        this.redemptionDetail = redemptionDetail;
    }

    public String getChtRedemptionDetail() {
        return chtRedemptionDetail;
    }

    public void setChtRedemptionDetail(String chtRedemptionDetail) {
        this.chtRedemptionDetail = chtRedemptionDetail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOmsId() {
        return omsId;
    }

    public void setOmsId(String omsId) {
        this.omsId = omsId;
    }

    public int getTargetSpendingAmount() {
        return targetSpendingAmount;
    }

    public void setTargetSpendingAmount(int targetSpendingAmount) {
        this.targetSpendingAmount = targetSpendingAmount;
    }

    public Desc getStatusText() {
        return statusText;
    }

    public void setStatusText(Desc statusText) {
        this.statusText = statusText;
    }

    public Desc getStatusText2() {
        return statusText2;
    }

    public void setStatusText2(Desc statusText2) {
        this.statusText2 = statusText2;
    }

    public Desc getTxnDetail() {
        return txnDetail;
    }

    public void setTxnDetail(Desc txnDetail) {
        this.txnDetail = txnDetail;
    }

    public QrInfo getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(QrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public Boolean getPasswordRequired() {
        return passwordRequired;
    }

    public void setPasswordRequired(Boolean passwordRequired) {
        this.passwordRequired = passwordRequired;
    }

    public Boolean getAllowViewDetail() {
        return allowViewDetail;
    }

    public void setAllowViewDetail(Boolean allowViewDetail) {
        this.allowViewDetail = allowViewDetail;
    }

    // endregion

    public String getLocalizedRedemptionDetail(Context context) {
        // Any language value starting with "en", for example "en" or "en-US", picks the English
        // redemptionDetail; every other value picks chtRedemptionDetail, with no fallback if the
        // chosen field is null.
        return LocaleUtils.getLanguage(context).startsWith("en")  ? getRedemptionDetail() : getChtRedemptionDetail();
    }

    public String getLocalizedRewardName(Context context) {
        return LocaleUtils.getLanguage(context).startsWith("en") ? getRewardName() : getChtRewardName();
    }

    /**
     * Returns the reward's own reward_tnc text unless tnc_ref is non-empty and equals the ref of a
     * cached CMS Terms entry, in which case that entry's content is returned instead; reward must
     * be set before calling.
     */
    public String getMyRewardTnc(Context context) {

        // The terms list is read from the CmsRepository cache on each call.
        List<Terms> cmsDescTncList = CmsRepository.getInstance(context).getTermsCache().getTermsList();
        String text_tnc = getReward().getReward_tnc();
        // This if governs the whole for loop, because there are no braces, so a null or empty
        // tnc_ref skips the search and keeps reward_tnc.
        if(getReward().getTnc_ref()!=null && !getReward().getTnc_ref().isEmpty())
        for(int i=0;i<cmsDescTncList.size();i++){
            // There is no break, so every match overwrites text_tnc: with refs A, B, A in that
            // order, the content of the second A entry wins.
            if(cmsDescTncList.get(i).getRef().equals(getReward().getTnc_ref()))
                text_tnc = cmsDescTncList.get(i).getContent();
        }
        // When nothing matches, the fallback reward_tnc is returned, and it may itself be null.
        return text_tnc;
    }

    /**
     * Leaves every field at its declared default: nulls, 0, "" for omsId, and empty Desc and
     * QrInfo objects.
     */
    public MyReward() {
    }

    /**
     * Read-only here: in this class tierPrizes is assigned only by the Parcel constructor, so a
     * reward built with the empty constructor returns null.
     */
    public List<TierPrizes> getTierPrizes() {
        return tierPrizes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens every field in a fixed order that the Parcel constructor replays; strings and
     * nested parcelables may be null, because Parcel encodes a null marker for both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rewardId);
        dest.writeString(this.rewardName);
        dest.writeString(this.chtRewardName);
        dest.writeString(this.status);
        dest.writeString(this.expiryDate);
        dest.writeString(this.redemptionDetail);
        dest.writeString(this.chtRedemptionDetail);
        dest.writeString(this.rewardBoxFileName);
        dest.writeString(this.fileName);
        dest.writeString(this.fileType);
        dest.writeString(this.rewardType);
        dest.writeString(this.prizeId);
        dest.writeString(this.url);
        dest.writeString(this.convert);
        dest.writeString(this.availableDate);
        dest.writeString(this.description);
        dest.writeParcelable(this.qrInfo, flags);
        dest.writeString(this.listNumber);
        dest.writeString(this.prizeValue);
        dest.writeParcelable(this.statusText, flags);
        dest.writeParcelable(this.statusText2, flags);
        dest.writeParcelable(this.txnDetail, flags);
        dest.writeString(this.rewardProgram);
        dest.writeString(this.voucherEffect);
        dest.writeString(this.prizeType);
        dest.writeString(this.productCode);
        dest.writeString(this.redemptionCode);
        dest.writeString(this.redemptionCode2);
        dest.writeString(this.redemptionCode3);
        dest.writeParcelable(this.reward, flags);
        dest.writeString(this.partialCardNo);
        dest.writeString(this.omsId);
        // Written as a raw int, so it must be read with readInt at the same position.
        dest.writeInt(this.targetSpendingAmount);
        dest.writeString(this.doubleInd);
        // writeList writes each element with writeValue, so TierPrizes items must be a type Parcel
        // can write, such as a Parcelable; a null list is written as a null marker.
        dest.writeList(this.tierPrizes);
        dest.writeString(this.promotionType);
        // writeValue keeps all three states of the Boolean (null, true, false), which a plain int
        // or boolean write could not.
        dest.writeValue(this.passwordRequired);
        dest.writeValue(this.allowViewDetail);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. Each read takes the next
     * slot, so adding a field to only one of the two methods garbles every field after it.
     */
    protected MyReward(Parcel in) {
        this.rewardId = in.readString();
        this.rewardName = in.readString();
        this.chtRewardName = in.readString();
        this.status = in.readString();
        this.expiryDate = in.readString();
        this.redemptionDetail = in.readString();
        this.chtRedemptionDetail = in.readString();
        this.rewardBoxFileName = in.readString();
        this.fileName = in.readString();
        this.fileType = in.readString();
        this.rewardType = in.readString();
        this.prizeId = in.readString();
        this.url = in.readString();
        this.convert = in.readString();
        this.availableDate = in.readString();
        this.description = in.readString();
        // Nested parcelables need a class loader to rebuild their concrete class; a null written
        // by writeParcelable comes back as null and overrides the non-null field default.
        this.qrInfo = in.readParcelable(QrInfo.class.getClassLoader());
        this.listNumber = in.readString();
        this.prizeValue = in.readString();
        this.statusText = in.readParcelable(StatusText.class.getClassLoader());
        this.statusText2 = in.readParcelable(StatusText.class.getClassLoader());
        this.txnDetail = in.readParcelable(TxnDetail.class.getClassLoader());
        this.rewardProgram = in.readString();
        this.voucherEffect = in.readString();
        this.prizeType = in.readString();
        this.productCode = in.readString();
        this.redemptionCode = in.readString();
        this.redemptionCode2 = in.readString();
        this.redemptionCode3 = in.readString();
        this.reward = in.readParcelable(Reward.class.getClassLoader());
        this.partialCardNo = in.readString();
        this.omsId = in.readString();
        this.targetSpendingAmount = in.readInt();
        this.doubleInd = in.readString();
        // Yields an ArrayList, or null if a null list was written.
        this.tierPrizes = in.readArrayList(TierPrizes.class.getClassLoader());
        this.promotionType = in.readString();
        // readValue returns the boxed value or null, matching the writeValue call, which is why
        // the result is cast to Boolean.
        this.passwordRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.allowViewDetail = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild a MyReward from a Parcel
     * and to allocate typed arrays.
     */
    public static final Parcelable.Creator<MyReward> CREATOR = new Parcelable.Creator<MyReward>() {
        @Override
        public MyReward createFromParcel(Parcel source) {
            return new MyReward(source);
        }

        @Override
        public MyReward[] newArray(int size) {
            // Returns an array of nulls of the given length, which the caller fills.
            return new MyReward[size];
        }
    };

}
