/*
 * Represents one mission inside a group, combining an id, a sequence number and a status string
 * with an optional Spending target and lists of AppUsage and Questionnaire entries. writeToParcel
 * writes the strings, then a 0/1 presence flag for spending, then each list as a count followed by
 * its elements inline. Creator.createFromParcel reads the same sequence and rebuilds the object
 * through the six-argument constructor. Nested objects carry no type marker, so this order must
 * stay in step with the Spending, AppUsage and Questionnaire parcel code. Both lists are required
 * non-null by the constructor and setters.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public final class Mission implements Parcelable {
    @SerializedName("missionId")
    private String missionId;
    @SerializedName("seqNo")
    private String seqNo;
    @SerializedName("status")
    private String status;
    @SerializedName("spending")
    private Spending spending;
    @SerializedName("appUsages")
    private ArrayList<AppUsage> appUsages;
    @SerializedName("questionnaires")
    private ArrayList<Questionnaire> questionnaires;

    public final String getMissionId() {
        return missionId;
    }

    public final void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public final String getSeqNo() {
        return seqNo;
    }

    public final void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final Spending getSpending() {
        return spending;
    }

    public final void setSpending(Spending spending) {
        this.spending = spending;
    }

    public final ArrayList<AppUsage> getAppUsages() {
        return appUsages;
    }

    /**
     * Null is rejected because writeToParcel calls size() on this list directly.
     */
    public final void setAppUsages(ArrayList<AppUsage> appUsages) {
        Intrinsics.checkNotNullParameter(appUsages, "<set-?>");
        this.appUsages = appUsages;
    }

    public final ArrayList<Questionnaire> getQuestionnaires() {
        return questionnaires;
    }

    public final void setQuestionnaires(ArrayList<Questionnaire> questionnaires) {
        Intrinsics.checkNotNullParameter(questionnaires, "<set-?>");
        this.questionnaires = questionnaires;
    }

    public Mission(String missionId, String seqNo, String status, Spending spending, ArrayList<AppUsage> appUsages, ArrayList<Questionnaire> questionnaires) {
        Intrinsics.checkNotNullParameter(appUsages, "appUsages");
        Intrinsics.checkNotNullParameter(questionnaires, "questionnaires");
        this.missionId = missionId;
        this.seqNo = seqNo;
        this.status = status;
        this.spending = spending;
        this.appUsages = appUsages;
        this.questionnaires = questionnaires;
    }
    /**
     * Bits 1, 2 and 4 default the three strings to empty, and bits 16 and 32 default the lists to
     * new empty lists. Bit 8 is not tested, so spending is passed through as given, possibly null.
     */
    public Mission( String missionId, String seqNo, String status, Spending spending, ArrayList appUsages, ArrayList questionnaires, int mask, DefaultConstructorMarker marker) {
        this(((mask & 1) != 0) ? "" : missionId, ((mask & 2) != 0) ? "" : seqNo, ((mask & 4) != 0) ? "" : status, spending,(ArrayList<AppUsage>) (((mask & 16) != 0) ? new ArrayList() : appUsages),(ArrayList<Questionnaire>)
                (((mask & 32) != 0) ? new ArrayList() : questionnaires));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.missionId);
        parcel.writeString(this.seqNo);
        parcel.writeString(this.status);
        // spending is nullable, so a flag is written first: 0 alone for null, or 1 followed by the
        // Spending fields.
        Spending spending = this.spending;
        if (spending == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            spending.writeToParcel(parcel, flags);
        }

        // Each list is written as its size followed by the elements themselves; for example, two
        // app usages give 2, then both AppUsage records, then the questionnaire count.
        parcel.writeInt(this.appUsages.size());
        Iterator iterator = this.appUsages.iterator();

        while(iterator.hasNext()) {
            ((AppUsage)iterator.next()).writeToParcel(parcel, flags);
        }

        parcel.writeInt(this.questionnaires.size());
        iterator = this.questionnaires.iterator();

        while(iterator.hasNext()) {
            ((Questionnaire)iterator.next()).writeToParcel(parcel, flags);
        }

    }

    public static final class Creator implements Parcelable.Creator<Mission> {
        public Mission createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            String missionId = in.readString();
            String seqNo = in.readString();
            String status = in.readString();
            // Reads the presence flag written above: 0 leaves spending null, and any other value
            // parses a Spending from the bytes that follow.
            Spending spending = in.readInt() == 0 ? null : Spending.CREATOR.createFromParcel(in);
            int appUsageCount = in.readInt();
            ArrayList<AppUsage> appUsages = new ArrayList<>(appUsageCount);
            for (int i = 0; i != appUsageCount; i++) {
                appUsages.add(AppUsage.CREATOR.createFromParcel(in));
            }
            // The questionnaire count can only be read after every AppUsage has been consumed,
            // since the two lists sit back to back in the parcel.
            int questionnaireCount = in.readInt();
            ArrayList<Questionnaire> questionnaires = new ArrayList<>(questionnaireCount);
            for (int i = 0; i != questionnaireCount; i++) {
                questionnaires.add(Questionnaire.CREATOR.createFromParcel(in));
            }
            return new Mission(missionId, seqNo, status, spending, appUsages, questionnaires);
        }

        public Mission[] newArray(int size) {
            return new Mission[size];
        }
    }
    /**
     * Android's Parcel handling looks up this static CREATOR field to recreate Mission objects.
     */
    public static final Parcelable.Creator<Mission> CREATOR = new Creator();

}
