/*
 * Holds five string fields mapped from JSON keys through FieldAlias, and lets an item pass between
 * Android components as a Parcelable. The underscored constructor properties are the stored state,
 * and the read-only properties return them. writeToParcel and CREATOR write and read the same five
 * strings in the same order.
 */
package com.caltania.projectPCL.eform.models

import android.os.Parcel
import android.os.Parcelable
import com.valdenix.hcesdk.json.FieldAlias

data class EformItem (
    @FieldAlias("formId") var _formId: String,
    @FieldAlias("formTitle") var _formTitle: String,
    @FieldAlias("formUrl") var _formUrl: String,
    @FieldAlias("functionId") var _functionId: String,
    @FieldAlias("cdpName") var _cdpName: String): Parcelable {

    val formId: String
        get() {
            return _formId ?: ""
        }

    val formTitle: String
        get() {
            return _formTitle ?: ""
        }

    val formUrl: String
        get() {
            return _formUrl ?: ""
        }

    val functionId: String
        get() {
            return _functionId ?: ""
        }

    val cdpName: String
        get() {
            return _cdpName ?: ""
        }

    enum class FormItemId {
        CHANGE_CONTACT,
        CHANGE_DDA,
        CHANGE_STATEMENT,
        CHANGE_CNP,
        CHANGE_OOB_SETTING,
        CHANGE_VISA_CLICK_TO_PAY_SETTING
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in exactly this
     * order. Adding, removing or reordering a field must be done in both places, or the values
     * shift into the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_formId)
        out.writeString(_formTitle)
        out.writeString(_formUrl)
        out.writeString(_functionId)
        out.writeString(_cdpName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EformItem> = object : Parcelable.Creator<EformItem> {

            override fun createFromParcel(source: Parcel): EformItem {
                // Each read uses !!, so a null string in the parcel throws NullPointerException
                // instead of producing an item.
                val formId = source.readString()!!
                val formTitle = source.readString()!!
                val formUrl = source.readString()!!
                val functionId = source.readString()!!
                val cdpName = source.readString()!!
                return EformItem(formId, formTitle, formUrl, functionId, cdpName)
            }

            override fun newArray(size: Int): Array<EformItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
