/*
 * Holds the details of a UPI QR ATM transaction as sixteen nullable fields: fifteen strings and
 * one BigDecimal. It moves them across Android Parcels. writeToParcel writes the fields in a fixed
 * order, and the nested Creator reads them back in that same order straight into the constructor,
 * so the write order, the read order and the parameter order must all match. The getters come in
 * two sets. The unprefixed ones replace null with an empty string or zero. The underscore ones and
 * the setters work on the raw stored values.
 */
package com.caltania.projectPCL.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.valdenix.hcesdk.json.FieldAlias;

import java.math.BigDecimal;

public final class UpiQrAtmInfo extends ResponseObject implements Parcelable {
    public static final Companion Companion = new Companion();
    public static final Parcelable.Creator<UpiQrAtmInfo> CREATOR = new UpiQrAtmInfo.Creator();

    /**
     * Every field holds whatever the constructor or a setter gave it. Amounts, fee, percentage and
     * date stay as raw strings, and nothing in this class parses or checks them.
     */
    @FieldAlias("paymentStatus")
    private String _paymentStatus;
    @FieldAlias("qrcVoucherNo")
    private String _qrcVoucherNo;
    @FieldAlias("transactionType")
    private String _transactionType;
    @FieldAlias("debitCreditFlag")
    private String _debitCreditFlag;
    @FieldAlias("transactionAmount")
    private String _transactionAmount;
    @FieldAlias("transactionCurrency")
    private String _transactionCurrency;
    @FieldAlias("transactionFeeAmount")
    private String _transactionFeeAmount;
    @FieldAlias("convenienceFeePercentage")
    private String _convenienceFeePercentage;
    @FieldAlias("merchantRefNo")
    private String _merchantRefNo;
    @FieldAlias("merchantName")
    private String _merchantName;
    @FieldAlias("transactionDate")
    private String _transactionDate;
    @FieldAlias("transactionRefNo")
    private String _transactionRefNo;
    @FieldAlias("jsonWebToken")
    private String _jsonWebToken;
    @FieldAlias("transactionId")
    private String _transactionId;
    /**
     * The only field that is not a string. It goes through the parcel by Java serialization, not
     * writeString.
     */
    @FieldAlias("retrieveInterval")
    private BigDecimal _retrieveInterval;
    @FieldAlias("responseCode")
    private String _responseCode;

    /**
     * Each unprefixed string getter turns null into an empty string. Through these getters an
     * absent field cannot be told apart from an empty one, so use the underscore getters when null
     * matters.
     */
    public final String getConvenienceFeePercentage() {
        return _convenienceFeePercentage == null ? "" : _convenienceFeePercentage;
    }

    public final String getDebitCreditFlag() {
        return _debitCreditFlag == null ? "" : _debitCreditFlag;
    }

    public final String getJsonWebToken() {
        return _jsonWebToken == null ? "" : _jsonWebToken;
    }

    public final String getMerchantName() {
        return _merchantName == null ? "" : _merchantName;
    }

    public final String getMerchantRefNo() {
        return _merchantRefNo == null ? "" : _merchantRefNo;
    }

    public final String getPaymentStatus() {
        return _paymentStatus == null ? "" : _paymentStatus;
    }

    public final String getQrcVoucherNo() {
        return _qrcVoucherNo == null ? "" : _qrcVoucherNo;
    }

    public final String getResponseCode() {
        return _responseCode == null ? "" : _responseCode;
    }

    /**
     * Null maps to BigDecimal.ZERO, so an absent interval reads the same as an explicit zero here.
     */
    public final BigDecimal getRetrieveInterval() {
        return _retrieveInterval == null ? BigDecimal.ZERO : _retrieveInterval;
    }

    public final String getTransactionAmount() {
        return _transactionAmount == null ? "" : _transactionAmount;
    }

    public final String getTransactionCurrency() {
        return _transactionCurrency == null ? "" : _transactionCurrency;
    }

    public final String getTransactionDate() {
        return _transactionDate == null ? "" : _transactionDate;
    }

    public final String getTransactionFeeAmount() {
        return _transactionFeeAmount == null ? "" : _transactionFeeAmount;
    }

    public final String getTransactionId() {
        return _transactionId == null ? "" : _transactionId;
    }

    public final String getTransactionRefNo() {
        return _transactionRefNo == null ? "" : _transactionRefNo;
    }

    public final String getTransactionType() {
        return _transactionType == null ? "" : _transactionType;
    }

    /**
     * These return the stored value unchanged, null included, for code that needs to know whether
     * a field was actually set.
     */
    public final String get_convenienceFeePercentage() {
        return _convenienceFeePercentage;
    }

    public final String get_debitCreditFlag() {
        return _debitCreditFlag;
    }

    public final String get_jsonWebToken() {
        return _jsonWebToken;
    }

    public final String get_merchantName() {
        return _merchantName;
    }

    public final String get_merchantRefNo() {
        return _merchantRefNo;
    }

    public final String get_paymentStatus() {
        return _paymentStatus;
    }

    public final String get_qrcVoucherNo() {
        return _qrcVoucherNo;
    }

    public final String get_responseCode() {
        return _responseCode;
    }

    public final BigDecimal get_retrieveInterval() {
        return _retrieveInterval;
    }

    public final String get_transactionAmount() {
        return _transactionAmount;
    }

    public final String get_transactionCurrency() {
        return _transactionCurrency;
    }

    public final String get_transactionDate() {
        return _transactionDate;
    }

    public final String get_transactionFeeAmount() {
        return _transactionFeeAmount;
    }

    public final String get_transactionId() {
        return _transactionId;
    }

    public final String get_transactionRefNo() {
        return _transactionRefNo;
    }

    public final String get_transactionType() {
        return _transactionType;
    }

    /**
     * Setters store the value as given, with no checks. A null is allowed and later shows as an
     * empty string or zero through the unprefixed getters.
     */
    public final void set_convenienceFeePercentage(String value) {
        this._convenienceFeePercentage = value;
    }

    public final void set_debitCreditFlag(String value) {
        this._debitCreditFlag = value;
    }

    public final void set_jsonWebToken(String value) {
        this._jsonWebToken = value;
    }

    public final void set_merchantName(String value) {
        this._merchantName = value;
    }

    public final void set_merchantRefNo(String value) {
        this._merchantRefNo = value;
    }

    public final void set_paymentStatus(String value) {
        this._paymentStatus = value;
    }

    public final void set_qrcVoucherNo(String value) {
        this._qrcVoucherNo = value;
    }

    public final void set_responseCode(String value) {
        this._responseCode = value;
    }

    public final void set_retrieveInterval(BigDecimal value) {
        this._retrieveInterval = value;
    }

    public final void set_transactionAmount(String value) {
        this._transactionAmount = value;
    }

    public final void set_transactionCurrency(String value) {
        this._transactionCurrency = value;
    }

    public final void set_transactionDate(String value) {
        this._transactionDate = value;
    }

    public final void set_transactionFeeAmount(String value) {
        this._transactionFeeAmount = value;
    }

    public final void set_transactionId(String value) {
        this._transactionId = value;
    }

    public final void set_transactionRefNo(String value) {
        this._transactionRefNo = value;
    }

    public final void set_transactionType(String value) {
        this._transactionType = value;
    }

    /**
     * createFromParcel reads values in this parameter order. Moving a parameter without moving the
     * matching read and write would put values into the wrong fields without any error.
     */
    public UpiQrAtmInfo(
        String paymentStatus, String qrcVoucherNo, String transactionType, String debitCreditFlag,
        String transactionAmount, String transactionCurrency, String transactionFeeAmount,
        String convenienceFeePercentage, String merchantRefNo, String merchantName, String transactionDate,
        String transactionRefNo, String jsonWebToken, String transactionId, BigDecimal retrieveInterval, String responseCode
    ) {
        this._paymentStatus = paymentStatus;
        this._qrcVoucherNo = qrcVoucherNo;
        this._transactionType = transactionType;
        this._debitCreditFlag = debitCreditFlag;
        this._transactionAmount = transactionAmount;
        this._transactionCurrency = transactionCurrency;
        this._transactionFeeAmount = transactionFeeAmount;
        this._convenienceFeePercentage = convenienceFeePercentage;
        this._merchantRefNo = merchantRefNo;
        this._merchantName = merchantName;
        this._transactionDate = transactionDate;
        this._transactionRefNo = transactionRefNo;
        this._jsonWebToken = jsonWebToken;
        this._transactionId = transactionId;
        this._retrieveInterval = retrieveInterval;
        this._responseCode = responseCode;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The parcel carries no field names, only values in sequence, so this order must match the
        // constructor's parameters exactly. The interval goes out fifteenth, between transactionId
        // and responseCode, and that is where createFromParcel expects it.
        dest.writeString(this._paymentStatus);
        dest.writeString(this._qrcVoucherNo);
        dest.writeString(this._transactionType);
        dest.writeString(this._debitCreditFlag);
        dest.writeString(this._transactionAmount);
        dest.writeString(this._transactionCurrency);
        dest.writeString(this._transactionFeeAmount);
        dest.writeString(this._convenienceFeePercentage);
        dest.writeString(this._merchantRefNo);
        dest.writeString(this._merchantName);
        dest.writeString(this._transactionDate);
        dest.writeString(this._transactionRefNo);
        dest.writeString(this._jsonWebToken);
        dest.writeString(this._transactionId);
        // BigDecimal is Serializable, so it is written whole, scale included. A null interval is
        // written as a null marker and comes back as null, which getRetrieveInterval then reports
        // as zero.
        dest.writeSerializable(this._retrieveInterval);
        dest.writeString(this._responseCode);
    }

    public static final class Companion {
        private Companion() {}
    }

    public static final class Creator implements Parcelable.Creator<UpiQrAtmInfo> {
        @Override
        public final UpiQrAtmInfo[] newArray(int size) {
            return new UpiQrAtmInfo[size];
        }

        @Override
        public final UpiQrAtmInfo createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so these sixteen reads run in the order
            // writeToParcel wrote them. The cast depends on the fifteenth value being the
            // serialized BigDecimal. A null string written at any position reads back as null.
            return new UpiQrAtmInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                (BigDecimal) parcel.readSerializable(), parcel.readString());
        }
    }
}
