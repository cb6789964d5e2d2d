/*
 * Holds a preward prize response that Gson reads from the serialized names on its fields and that
 * is passed between Android components as a Parcelable. The raw fields can hold null, whether set
 * through the setters or read back from a parcel. The plain getters turn null into 0 or an empty
 * string, while the underscore accessors expose the raw values. writeToParcel and
 * Creator.createFromParcel must keep the same order: each Integer as a presence flag followed by
 * its value, then the status string, then a count followed by each PrizeRound.
 */
package com.caltania.projectPCL.luckydraw.looklookgame.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.caltania.projectPCL.common.models.ResponseObject;

import java.util.ArrayList;

public final class LookLookPrewardPrizes extends ResponseObject implements Parcelable {

    /**
     * Single-letter status codes; nothing in this class checks currentPrewardStatus against them.
     */
    public static final String PREWARD_STATUS_PENDING_TO_PLAY = "P";
    public static final String PREWARD_STATUS_MATCHED = "M";
    public static final String PREWARD_STATUS_PLAYED = "E";

    public static final Parcelable.Creator<LookLookPrewardPrizes> CREATOR = new Creator();

    @SerializedName("rewardProgram")
    private Integer _rewardProgram;
    @SerializedName("currentCheckinTimes")
    private Integer _currentCheckinTimes;
    @SerializedName("currentPrewardStatus")
    private String _currentPrewardStatus;
    @SerializedName("prizeListOfCurrentRound")
    private ArrayList<PrizeRound> _prizeListOfCurrentRound;

    /**
     * A fresh instance starts with zeros, an empty status and an empty non-null list, which
     * writeToParcel iterates without a null check.
     */
    public LookLookPrewardPrizes() {
        this(0, 0, "", new ArrayList<>());
    }

    public LookLookPrewardPrizes(Integer _rewardProgram, Integer _currentCheckinTimes, String _currentPrewardStatus,
            ArrayList<PrizeRound> _prizeListOfCurrentRound) {
        super();
        this._rewardProgram = _rewardProgram;
        this._currentCheckinTimes = _currentCheckinTimes;
        this._currentPrewardStatus = _currentPrewardStatus;
        this._prizeListOfCurrentRound = _prizeListOfCurrentRound;
    }

    public static final class Creator implements Parcelable.Creator<LookLookPrewardPrizes> {

        @Override
        public LookLookPrewardPrizes createFromParcel(Parcel parcel) {
            // A leading 0 means the value was null and nothing follows; any other flag means the
            // next int is the value. For example, the ints 1, 7 read back as 7, while a lone 0
            // gives null and the next read moves on to the following field.
            Integer rewardProgram = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            Integer currentCheckinTimes = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            String currentPrewardStatus = parcel.readString();
            // A count is followed by that many PrizeRound entries; the loop counts down to zero,
            // so a count of 0 gives an empty list.
            int size = parcel.readInt();
            ArrayList<PrizeRound> prizeListOfCurrentRound = new ArrayList<>(size);
            for (; size != 0; size--) {
                prizeListOfCurrentRound.add(PrizeRound.CREATOR.createFromParcel(parcel));
            }
            return new LookLookPrewardPrizes(rewardProgram, currentCheckinTimes, currentPrewardStatus,
                    prizeListOfCurrentRound);
        }

        @Override
        public LookLookPrewardPrizes[] newArray(int size) {
            return new LookLookPrewardPrizes[size];
        }
    }

    public Integer get_rewardProgram() {
        return _rewardProgram;
    }

    public void set_rewardProgram(Integer _rewardProgram) {
        this._rewardProgram = _rewardProgram;
    }

    public Integer get_currentCheckinTimes() {
        return _currentCheckinTimes;
    }

    public void set_currentCheckinTimes(Integer _currentCheckinTimes) {
        this._currentCheckinTimes = _currentCheckinTimes;
    }

    public String get_currentPrewardStatus() {
        return _currentPrewardStatus;
    }

    public void set_currentPrewardStatus(String _currentPrewardStatus) {
        this._currentPrewardStatus = _currentPrewardStatus;
    }

    public ArrayList<PrizeRound> get_prizeListOfCurrentRound() {
        return _prizeListOfCurrentRound;
    }

    public void set_prizeListOfCurrentRound(ArrayList<PrizeRound> _prizeListOfCurrentRound) {
        this._prizeListOfCurrentRound = _prizeListOfCurrentRound;
    }

    /**
     * Returns the same raw list as get_prizeListOfCurrentRound, with no null fallback, unlike the
     * other plain getters.
     */
    public ArrayList<PrizeRound> getPrizeListOfCurrentRound() {
        return _prizeListOfCurrentRound;
    }

    /**
     * Unboxes with 0 as the fallback, so callers cannot tell a null value from a real 0.
     */
    public int getRewardProgram() {
        return _rewardProgram != null ? _rewardProgram : 0;
    }

    public int getCurrentCheckinTimes() {
        return _currentCheckinTimes != null ? _currentCheckinTimes : 0;
    }

    public String getCurrentPrewardStatus() {
        return _currentPrewardStatus != null ? _currentPrewardStatus : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the presence flag before the value, which is exactly the pattern createFromParcel
        // expects.
        if (_rewardProgram != null) {
            parcel.writeInt(1);
            parcel.writeInt(_rewardProgram);
        } else {
            parcel.writeInt(0);
        }
        if (_currentCheckinTimes != null) {
            parcel.writeInt(1);
            parcel.writeInt(_currentCheckinTimes);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(_currentPrewardStatus);
        // Each PrizeRound is written inline with flags 0 and no class name, which is why
        // createFromParcel rebuilds it directly through PrizeRound.CREATOR.
        parcel.writeInt(_prizeListOfCurrentRound.size());
        for (PrizeRound prizeRound : _prizeListOfCurrentRound) {
            prizeRound.writeToParcel(parcel, 0);
        }
    }
}
