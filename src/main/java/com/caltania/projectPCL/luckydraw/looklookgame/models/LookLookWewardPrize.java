/*
 * Describes one prize: six strings that Gson reads from their serialized names, plus a Reward and
 * a start and end position that are set through the constructor or setters. The plain getters turn
 * null strings into empty strings, and the underscore accessors return the raw values. The object
 * travels as a Parcelable, with writeToParcel and createFromParcel using the same order: the six
 * strings, then the Reward, then the two floats. getLookLookGameFromColor maps a color code string
 * to one of the oval drawable resources.
 */
package com.caltania.projectPCL.luckydraw.looklookgame.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.common.models.ResponseObject;

public final class LookLookWewardPrize extends ResponseObject implements Parcelable {

    /**
     * Used by the platform when unparcelling, and directly by LookLookWewardPrizes.Creator for
     * each entry in its list.
     */
    public static final Parcelable.Creator<LookLookWewardPrize> CREATOR = new Creator();

    @SerializedName("prizeId")
    private String _prizeId;
    @SerializedName("rewardProgram")
    private String _rewardProgram;
    @SerializedName("categoryCode")
    private String _categoryCode;
    @SerializedName("subCategoryCode")
    private String _subCategoryCode;
    @SerializedName("rebateDate")
    private String _rebateDate;
    @SerializedName("prizeRatio")
    private String _prizeRatio;
    private Reward reward;
    private float startPos;
    private float endPos;

    public LookLookWewardPrize(String _prizeId, String _rewardProgram, String _categoryCode, String _subCategoryCode,
            String _rebateDate, String _prizeRatio, Reward reward, float startPos, float endPos) {
        this._prizeId = _prizeId;
        this._rewardProgram = _rewardProgram;
        this._categoryCode = _categoryCode;
        this._subCategoryCode = _subCategoryCode;
        this._rebateDate = _rebateDate;
        this._prizeRatio = _prizeRatio;
        this.reward = reward;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public static final class Creator implements Parcelable.Creator<LookLookWewardPrize> {

        @Override
        public LookLookWewardPrize createFromParcel(Parcel parcel) {
            // Java evaluates the arguments from left to right, so the reads follow the exact order
            // that writeToParcel used; reordering these arguments or the constructor's parameters
            // would assign the values to the wrong fields.
            return new LookLookWewardPrize(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    (Reward) parcel.readParcelable(LookLookWewardPrize.class.getClassLoader()),
                    parcel.readFloat(),
                    parcel.readFloat()
            );
        }

        @Override
        public LookLookWewardPrize[] newArray(int size) {
            return new LookLookWewardPrize[size];
        }
    }

    public String get_prizeId() {
        return _prizeId;
    }

    public void set_prizeId(String _prizeId) {
        this._prizeId = _prizeId;
    }

    public String get_rewardProgram() {
        return _rewardProgram;
    }

    public void set_rewardProgram(String _rewardProgram) {
        this._rewardProgram = _rewardProgram;
    }

    public String get_categoryCode() {
        return _categoryCode;
    }

    public void set_categoryCode(String _categoryCode) {
        this._categoryCode = _categoryCode;
    }

    public String get_subCategoryCode() {
        return _subCategoryCode;
    }

    public void set_subCategoryCode(String _subCategoryCode) {
        this._subCategoryCode = _subCategoryCode;
    }

    public String get_rebateDate() {
        return _rebateDate;
    }

    public void set_rebateDate(String _rebateDate) {
        this._rebateDate = _rebateDate;
    }

    public String get_prizeRatio() {
        return _prizeRatio;
    }

    public void set_prizeRatio(String _prizeRatio) {
        this._prizeRatio = _prizeRatio;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public float getStartPos() {
        return startPos;
    }

    public void setStartPos(float startPos) {
        this.startPos = startPos;
    }

    public float getEndPos() {
        return endPos;
    }

    public void setEndPos(float endPos) {
        this.endPos = endPos;
    }

    /**
     * Returns an empty string in place of null, so callers such as the comparison in the
     * activity's setPrizes never see a null id.
     */
    public String getPrizeId() {
        return _prizeId != null ? _prizeId : "";
    }

    public String getRewardProgram() {
        return _rewardProgram != null ? _rewardProgram : "";
    }

    public String getCategoryCode() {
        return _categoryCode != null ? _categoryCode : "";
    }

    public String getSubCategoryCode() {
        return _subCategoryCode != null ? _subCategoryCode : "";
    }

    public String getRebateDate() {
        return _rebateDate != null ? _rebateDate : "";
    }

    public String getPrizeRatio() {
        return _prizeRatio != null ? _prizeRatio : "";
    }

    /**
     * Matches the given argument, not this prize's own sub-category, exactly and case-sensitively;
     * any code that is not listed, including a lowercase form of a listed one, keeps
     * look_look_weward_oval_red. The argument must not be null, since a switch on a null String
     * throws NullPointerException.
     */
    public int getLookLookGameFromColor(String subCategoryCode) {
        int drawableId = R.drawable.look_look_weward_oval_red;

        switch (subCategoryCode) {
            case "#B61D1D":
                drawableId = R.drawable.look_look_weward_oval_red;
                break;
            case "#CF49B5":
                drawableId = R.drawable.look_look_weward_oval_dark_pink;
                break;
            case "#F3D5EB":
                drawableId = R.drawable.look_look_weward_oval_pink;
                break;
            case "#8966FA":
                drawableId = R.drawable.look_look_weward_oval_purple;
                break;
            case "#DF6718":
                drawableId = R.drawable.look_look_weward_oval_orange;
                break;
            case "#F5DD34":
                drawableId = R.drawable.look_look_weward_oval_yellow;
                break;
            case "#0B1D9B":
                drawableId = R.drawable.look_look_weward_oval_blue;
                break;
            case "#82CA3B":
                drawableId = R.drawable.look_look_weward_oval_green;
                break;
            default:
                break;
        }
        return drawableId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(_prizeId);
        parcel.writeString(_rewardProgram);
        parcel.writeString(_categoryCode);
        parcel.writeString(_subCategoryCode);
        parcel.writeString(_rebateDate);
        parcel.writeString(_prizeRatio);
        // writeParcelable records the Reward's class name ahead of its data so that readParcelable
        // can find its CREATOR; a null reward is written as a null marker.
        parcel.writeParcelable(reward, flags);
        parcel.writeFloat(startPos);
        parcel.writeFloat(endPos);
    }
}
