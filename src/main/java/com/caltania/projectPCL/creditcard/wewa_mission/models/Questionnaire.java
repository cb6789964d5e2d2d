/*
 * Wraps a single questionnaire id, read from JSON under the key given by Gson's SerializedName. It
 * is Parcelable, so it can be passed between Android components. writeToParcel writes the one
 * string, and the Creator reads it back into the one-argument constructor.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Questionnaire implements Parcelable {
    public static final android.os.Parcelable.Creator<Questionnaire> CREATOR = new com.caltania.projectPCL.creditcard.wewa_mission.models.Questionnaire.Creator();
    @SerializedName("questionnaireId")
    private String questionnaireId;

    public static final class Creator implements Parcelable.Creator<Questionnaire> {
        public Questionnaire createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString returns whatever was written, including null if the id was null when
            // parcelled.
            return new Questionnaire(parcel.readString());
        }

        public Questionnaire[] newArray(int size) {
            return new Questionnaire[size];
        }
    }

    public Questionnaire(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public int describeContents() {
        return 0;
    }

    public final String getQuestionnaireId() {
        return this.questionnaireId;
    }

    public final void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.questionnaireId);
    }

    public Questionnaire() {
        // Mask 1 marks the id as unset, so the no-argument form yields an empty-string id rather
        // than null.
        this(null, 1, null);
    }

    // An unset argument (bit 1 in mask) defaults to an empty string
    public Questionnaire(String questionnaireId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : questionnaireId);
    }
}
