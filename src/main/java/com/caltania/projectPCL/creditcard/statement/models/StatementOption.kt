/*
 * Holds a card's statement-delivery settings, an e-mail address, an e-statement flag, four
 * suppression flags and an option string, as a response object that can travel in a Parcel.
 * writeToParcel and the nested Creator must handle the seven fields in the same order, because a
 * Parcel has no field names. The static CREATOR field is where Android looks for the Creator when
 * it unparcels the object.
 */
package com.caltania.projectPCL.creditcard.statement.models

import android.os.Parcel
import android.os.Parcelable
import com.caltania.projectPCL.common.models.ResponseObject

data class StatementOption(var email: String? = "",
                           var cardEstatement: Boolean = false,
                           var suppressEmail: Boolean = false,
                           var suppressPhone: Boolean = false,
                           var suppressMail: Boolean = false,
                           var suppressSms: Boolean = false,
                           var statementOption: String? = ""
) : ResponseObject(), Parcelable {

    /**
     * Booleans are written as 1 or 0, and the order here must match the reads in createFromParcel
     * exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeInt(if (cardEstatement) 1 else 0)
        dest.writeInt(if (suppressEmail) 1 else 0)
        dest.writeInt(if (suppressPhone) 1 else 0)
        dest.writeInt(if (suppressMail) 1 else 0)
        dest.writeInt(if (suppressSms) 1 else 0)
        dest.writeString(statementOption)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Option {
        N, Y, R
    }

    class Creator : Parcelable.Creator<StatementOption> {
        override fun createFromParcel(parcel: Parcel): StatementOption {
            val email = parcel.readString()
            // Any non-zero int reads as true. Nullable strings come back as null if they were
            // written as null, so a round trip keeps a null email rather than the "" default.
            val isEstatement = parcel.readInt() != 0
            val suppressEmail = parcel.readInt() != 0
            val suppressPhone = parcel.readInt() != 0
            val suppressMail = parcel.readInt() != 0
            val suppressSms = parcel.readInt() != 0
            val statementOptions = parcel.readString()

            return StatementOption(email, isEstatement, suppressEmail, suppressPhone, suppressMail, suppressSms, statementOptions)
        }

        override fun newArray(size: Int): Array<StatementOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatementOption> = Creator()
    }
}
