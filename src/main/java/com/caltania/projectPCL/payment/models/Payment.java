/*
 * Holds one payment transaction record read from a JSON response, where Gson maps each underscored
 * field by its @SerializedName key, and carries it between Android components as a Parcelable.
 * Most nullable backing fields have two readers. The plain getter swaps null for "" or
 * BigDecimal.ZERO, and the get_ getter returns the stored value as is. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order, or every later field is
 * read from the wrong bytes. The nested Companion adds a static helper that requests the credit
 * card list again, refreshes the shared AccountSummary and then runs a callback.
 */
package com.caltania.projectPCL.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.PersonalCreditCards;
import com.caltania.projectPCL.main.MainApplication;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import com.valdenix.hcesdk.filter.PostFilter;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public final class Payment extends ResponseObject implements Parcelable {
    /**
     * Status values are plain code strings, and getPaymentStatus() returns the code as received. A
     * check against these constants must use equals(), not ==, because a parsed or unparcelled
     * string is a different object from the constant.
     */
    public static final String APPROVED = "S0000";
    public static final String CANCELLED = "S0001";
    public static final String ERROR = "S0006";
    public static final String FAIL = "S0004";
    public static final String LOADING = "S0007";
    public static final String PAYMENT_TYPE_QRC = "QRC";
    public static final String PENDING = "S0005";
    public static final String REFUNDED = "S0002";
    public static final String REJECTED = "S0003";
    public static final String SCANNED = "S0008";
    public static final String TOKEN_ACTION_DELETE = "DELETE";
    /**
     * Shared instance built with a null marker through the marker constructor. Its
     * reloadAccountSummary method is static, so this instance carries no state.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Assigned in the static block below, so the framework finds it through the public static
     * CREATOR field that Parcelable requires when it rebuilds a Payment from a Parcel.
     */
    public static final Parcelable.Creator<Payment> CREATOR;

    @SerializedName("transactionCurrency")
    private String _transactionCurrency;

    @SerializedName("transactionFeeAmount")
    private BigDecimal _transactionFeeAmount;
    @SerializedName("transactionAmount")
    private BigDecimal _transactionAmount;
    @SerializedName("originalAmount")
    private BigDecimal _originalAmount;
    private boolean tipInd;
    @SerializedName("merchantName")
    private String _merchantName;
    @SerializedName("mcc")
    private String _mcc;
    @SerializedName("transactionId")
    private String _transactionId;
    @SerializedName("qrcVoucherNo")
    private String _qrcVoucherNo;
    @SerializedName("transactionType")
    private String _transactionType;
    @SerializedName("debitCreditFlag")
    private String _debitCreditFlag;
    @SerializedName("transactionDate")
    private String _transactionDate;
    @SerializedName("transactionTime")
    private String _transactionTime;
    @SerializedName("transactionRefNo")
    private String _transactionRefNo;
    @SerializedName("merchantRefNo")
    private String _merchantRefNo;
    /**
     * _paymentStatus, _convenienceFeePercentage and _jsonWebToken are final and have no setters.
     * They keep whatever value the constructor or deserialization gave them.
     */
    @SerializedName("paymentStatus")
    private final String _paymentStatus;
    private ArrayList<PaymentDiscount> discountList;
    @SerializedName("convenienceFeePercentage")
    private final BigDecimal _convenienceFeePercentage;
    @SerializedName("barcodeCpqrcPayload")
    private String _barcodeCpqrcPayload;
    @SerializedName("emvCpqrcPayload")
    private String _emvCpqrcPayload;
    @SerializedName("jsonWebToken")
    private final String _jsonWebToken;
    @SerializedName("retrieveInterval")
    private BigDecimal _retrieveInterval;
    @SerializedName("retrieveQrcInterval")
    private BigDecimal _retrieveQrcInterval;

    static {
        CREATOR = new Creator();
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public Payment(
            String transactionCurrency,
            BigDecimal transactionFeeAmount,
            BigDecimal transactionAmount,
            BigDecimal originalAmount,
            boolean tipInd,
            String merchantName,
            String mcc,
            String transactionId,
            String qrcVoucherNo,
            String transactionType,
            String debitCreditFlag,
            String transactionDate,
            String transactionTime,
            String transactionRefNo,
            String merchantRefNo,
            String paymentStatus,
            ArrayList<PaymentDiscount> discountList,
            BigDecimal convenienceFeePercentage,
            String barcodeCpqrcPayload,
            String emvCpqrcPayload,
            String jsonWebToken,
            BigDecimal retrieveInterval,
            BigDecimal retrieveQrcInterval,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Only bit 0x1 and bits 0x10 through 0x10000 are tested. Bits 0x2, 0x4, 0x8 and any bit
        // above 0x10000 leave their arguments unchanged. Example: mask 0x10021 gives currency "",
        // merchantName "" and a new empty discount list, and every other argument passes through
        // as given.
        this((defaultsMask & 1) != 0 ? "" : transactionCurrency,
                transactionFeeAmount,
                transactionAmount,
                originalAmount,
                (defaultsMask & 0x10) != 0 ? false : tipInd,
                (defaultsMask & 0x20) != 0 ? "" : merchantName,
                (defaultsMask & 0x40) != 0 ? "" : mcc,
                (defaultsMask & 0x80) != 0 ? "" : transactionId,
                (defaultsMask & 0x100) != 0 ? "" : qrcVoucherNo,
                (defaultsMask & 0x200) != 0 ? "" : transactionType,
                (defaultsMask & 0x400) != 0 ? "" : debitCreditFlag,
                (defaultsMask & 0x800) != 0 ? "" : transactionDate,
                (defaultsMask & 0x1000) != 0 ? "" : transactionTime,
                (defaultsMask & 0x2000) != 0 ? "" : transactionRefNo,
                (defaultsMask & 0x4000) != 0 ? "" : merchantRefNo,
                (defaultsMask & 0x8000) != 0 ? "" : paymentStatus,
                (defaultsMask & 0x10000) != 0 ? new ArrayList<PaymentDiscount>() : discountList,
                convenienceFeePercentage,
                barcodeCpqrcPayload,
                emvCpqrcPayload,
                jsonWebToken,
                retrieveInterval,
                retrieveQrcInterval);
    }

    /**
     * Stores each argument unchanged, nulls included. Null-to-default substitution happens only in
     * the plain getters, not here.
     */
    public Payment(
            String transactionCurrency,
            BigDecimal transactionFeeAmount,
            BigDecimal transactionAmount,
            BigDecimal originalAmount,
            boolean tipInd,
            String merchantName,
            String mcc,
            String transactionId,
            String qrcVoucherNo,
            String transactionType,
            String debitCreditFlag,
            String transactionDate,
            String transactionTime,
            String transactionRefNo,
            String merchantRefNo,
            String paymentStatus,
            ArrayList<PaymentDiscount> discountList,
            BigDecimal convenienceFeePercentage,
            String barcodeCpqrcPayload,
            String emvCpqrcPayload,
            String jsonWebToken,
            BigDecimal retrieveInterval,
            BigDecimal retrieveQrcInterval
    ) {
        this._transactionCurrency = transactionCurrency;
        this._transactionFeeAmount = transactionFeeAmount;
        this._transactionAmount = transactionAmount;
        this._originalAmount = originalAmount;
        this.tipInd = tipInd;
        this._merchantName = merchantName;
        this._mcc = mcc;
        this._transactionId = transactionId;
        this._qrcVoucherNo = qrcVoucherNo;
        this._transactionType = transactionType;
        this._debitCreditFlag = debitCreditFlag;
        this._transactionDate = transactionDate;
        this._transactionTime = transactionTime;
        this._transactionRefNo = transactionRefNo;
        this._merchantRefNo = merchantRefNo;
        this._paymentStatus = paymentStatus;
        this.discountList = discountList;
        this._convenienceFeePercentage = convenienceFeePercentage;
        this._barcodeCpqrcPayload = barcodeCpqrcPayload;
        this._emvCpqrcPayload = emvCpqrcPayload;
        this._jsonWebToken = jsonWebToken;
        this._retrieveInterval = retrieveInterval;
        this._retrieveQrcInterval = retrieveQrcInterval;
    }

    /**
     * Plain getters read the backing field and return "" for a null String or BigDecimal.ZERO for
     * a null BigDecimal, so they never hand back null. The get_ forms further down return the raw
     * field and are the only way to tell an absent value from a real empty one.
     */
    public final String getBarcodeCpqrcPayload() {
        String value = this._barcodeCpqrcPayload;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final BigDecimal getConvenienceFeePercentage() {
        BigDecimal value = this._convenienceFeePercentage;
        if (value == null) {
            return BigDecimal.ZERO;
        }
        return value;
    }

    public final String getDebitCreditFlag() {
        String value = this._debitCreditFlag;
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Unlike the other getters, this returns the list itself, which may be null. A caller that
     * changes it changes this payment's list.
     */
    public final ArrayList<PaymentDiscount> getDiscountList() {
        return this.discountList;
    }

    public final String getEmvCpqrcPayload() {
        String value = this._emvCpqrcPayload;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final String getJsonWebToken() {
        String value = this._jsonWebToken;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final String getMcc() {
        String value = this._mcc;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final String getMerchantName() {
        String value = this._merchantName;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final String getMerchantRefNo() {
        String value = this._merchantRefNo;
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * The Intrinsics check throws only if BigDecimal.ZERO itself were null, so this branch returns
     * zero for an absent amount.
     */
    public final BigDecimal getOriginalAmount() {
        BigDecimal value = this._originalAmount;
        if (value == null) {
            BigDecimal ZERO = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");
            return ZERO;
        }
        return value;
    }

    /**
     * Returns "" when the response had no status, and "" matches none of the status constants
     * above.
     */
    public final String getPaymentStatus() {
        String value = this._paymentStatus;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final String getQrcVoucherNo() {
        String value = this._qrcVoucherNo;
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Returns zero both when the field is absent and when it really is zero.
     * get_retrieveInterval() keeps the two apart.
     */
    public final BigDecimal getRetrieveInterval() {
        BigDecimal value = this._retrieveInterval;
        if (value == null) {
            return BigDecimal.ZERO;
        }
        return value;
    }

    public final BigDecimal getRetrieveQrcInterval() {
        BigDecimal value = this._retrieveQrcInterval;
        if (value == null) {
            return BigDecimal.ZERO;
        }
        return value;
    }

    public final boolean getTipInd() {
        return this.tipInd;
    }

    public final BigDecimal getTransactionAmount() {
        BigDecimal value = this._transactionAmount;
        if (value == null) {
            BigDecimal ZERO = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");
            return ZERO;
        }
        return value;
    }

    public final String getTransactionCurrency() {
        String value = this._transactionCurrency;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final String getTransactionDate() {
        String value = this._transactionDate;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final BigDecimal getTransactionFeeAmount() {
        BigDecimal value = this._transactionFeeAmount;
        if (value == null) {
            BigDecimal ZERO = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");
            return ZERO;
        }
        return value;
    }

    public final String getTransactionId() {
        String value = this._transactionId;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final String getTransactionRefNo() {
        String value = this._transactionRefNo;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final String getTransactionTime() {
        String value = this._transactionTime;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final String getTransactionType() {
        String value = this._transactionType;
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Raw getters return the field as stored, null included, for code that must tell a missing
     * value apart from "" or zero.
     */
    public final String get_barcodeCpqrcPayload() {
        return this._barcodeCpqrcPayload;
    }

    public final BigDecimal get_convenienceFeePercentage() {
        return this._convenienceFeePercentage;
    }

    public final String get_debitCreditFlag() {
        return this._debitCreditFlag;
    }

    public final String get_emvCpqrcPayload() {
        return this._emvCpqrcPayload;
    }

    public final String get_jsonWebToken() {
        return this._jsonWebToken;
    }

    public final String get_mcc() {
        return this._mcc;
    }

    public final String get_merchantName() {
        return this._merchantName;
    }

    public final String get_merchantRefNo() {
        return this._merchantRefNo;
    }

    public final BigDecimal get_originalAmount() {
        return this._originalAmount;
    }

    public final String get_paymentStatus() {
        return this._paymentStatus;
    }

    public final String get_qrcVoucherNo() {
        return this._qrcVoucherNo;
    }

    public final BigDecimal get_retrieveInterval() {
        return this._retrieveInterval;
    }

    public final BigDecimal get_retrieveQrcInterval() {
        return this._retrieveQrcInterval;
    }

    public final BigDecimal get_transactionAmount() {
        return this._transactionAmount;
    }

    public final String get_transactionCurrency() {
        return this._transactionCurrency;
    }

    public final String get_transactionDate() {
        return this._transactionDate;
    }

    public final BigDecimal get_transactionFeeAmount() {
        return this._transactionFeeAmount;
    }

    public final String get_transactionId() {
        return this._transactionId;
    }

    public final String get_transactionRefNo() {
        return this._transactionRefNo;
    }

    public final String get_transactionTime() {
        return this._transactionTime;
    }

    public final String get_transactionType() {
        return this._transactionType;
    }

    /**
     * Setters store the value unchanged, null included. The plain getters then hide a null again.
     */
    public final void setDiscountList(ArrayList<PaymentDiscount> value) {
        this.discountList = value;
    }

    public final void setTipInd(boolean value) {
        this.tipInd = value;
    }

    public final void set_barcodeCpqrcPayload(String value) {
        this._barcodeCpqrcPayload = value;
    }

    public final void set_debitCreditFlag(String value) {
        this._debitCreditFlag = value;
    }

    public final void set_emvCpqrcPayload(String value) {
        this._emvCpqrcPayload = value;
    }

    public final void set_mcc(String value) {
        this._mcc = value;
    }

    public final void set_merchantName(String value) {
        this._merchantName = value;
    }

    public final void set_merchantRefNo(String value) {
        this._merchantRefNo = value;
    }

    public final void set_originalAmount(BigDecimal value) {
        this._originalAmount = value;
    }

    public final void set_qrcVoucherNo(String value) {
        this._qrcVoucherNo = value;
    }

    public final void set_retrieveInterval(BigDecimal value) {
        this._retrieveInterval = value;
    }

    public final void set_retrieveQrcInterval(BigDecimal value) {
        this._retrieveQrcInterval = value;
    }

    public final void set_transactionAmount(BigDecimal value) {
        this._transactionAmount = value;
    }

    public final void set_transactionCurrency(String value) {
        this._transactionCurrency = value;
    }

    public final void set_transactionDate(String value) {
        this._transactionDate = value;
    }

    public final void set_transactionFeeAmount(BigDecimal value) {
        this._transactionFeeAmount = value;
    }

    public final void set_transactionId(String value) {
        this._transactionId = value;
    }

    public final void set_transactionRefNo(String value) {
        this._transactionRefNo = value;
    }

    public final void set_transactionTime(String value) {
        this._transactionTime = value;
    }

    public final void set_transactionType(String value) {
        this._transactionType = value;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Throws at once on a null dest instead of failing at the first write.
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The write order here is the layout createFromParcel reads back. Adding, removing or
        // reordering a field in one method but not the other shifts every later read. Strings and
        // Serializable BigDecimals keep null through the round trip.
        dest.writeString(this._transactionCurrency);
        dest.writeSerializable(this._transactionFeeAmount);
        dest.writeSerializable(this._transactionAmount);
        dest.writeSerializable(this._originalAmount);
        // tipInd goes out as the int 1 or 0 and is read back as readInt() != 0.
        dest.writeInt(this.tipInd ? 1 : 0);
        dest.writeString(this._merchantName);
        dest.writeString(this._mcc);
        dest.writeString(this._transactionId);
        dest.writeString(this._qrcVoucherNo);
        dest.writeString(this._transactionType);
        dest.writeString(this._debitCreditFlag);
        dest.writeString(this._transactionDate);
        dest.writeString(this._transactionTime);
        dest.writeString(this._transactionRefNo);
        dest.writeString(this._merchantRefNo);
        dest.writeString(this._paymentStatus);

        // A leading flag keeps null apart from empty. Null writes 0 alone; otherwise the code
        // writes 1, the size, then each item. Example: two discounts write 1, 2, item, item. An
        // empty list writes 1, 0 and comes back as an empty list, not null.
        if (this.discountList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.discountList.size());
            Iterator<PaymentDiscount> it = this.discountList.iterator();
            while (it.hasNext()) {
                PaymentDiscount item = it.next();
                // Items write themselves inline with no type marker, so the reader must already
                // know they are PaymentDiscount values and rebuild them through its CREATOR.
                item.writeToParcel(dest, flags);
            }
        }

        // These fields come after the list, so the reader reaches them only after it has consumed
        // every list item.
        dest.writeSerializable(this._convenienceFeePercentage);
        dest.writeString(this._barcodeCpqrcPayload);
        dest.writeString(this._emvCpqrcPayload);
        dest.writeString(this._jsonWebToken);
        dest.writeSerializable(this._retrieveInterval);
        dest.writeSerializable(this._retrieveQrcInterval);
    }

    /**
     * Framework entry point that rebuilds a Payment from a Parcel written by writeToParcel.
     * newArray allocates the typed array that the framework needs for arrays of Payment.
     */
    public static final class Creator implements android.os.Parcelable.Creator<Payment> {
        public Creator() {
        }

        @Override
        public final Payment createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Reads must follow writeToParcel's order exactly, because each readString or
            // readSerializable takes the next value in the Parcel.
            String transactionCurrency = parcel.readString();
            // readSerializable returns Object, so each cast relies on the matching slot holding a
            // BigDecimal or null.
            BigDecimal transactionFeeAmount = (BigDecimal) parcel.readSerializable();
            BigDecimal transactionAmount = (BigDecimal) parcel.readSerializable();
            BigDecimal originalAmount = (BigDecimal) parcel.readSerializable();
            boolean tipInd = parcel.readInt() != 0;
            String merchantName = parcel.readString();
            String mcc = parcel.readString();
            String transactionId = parcel.readString();
            String qrcVoucherNo = parcel.readString();
            String transactionType = parcel.readString();
            String debitCreditFlag = parcel.readString();
            String transactionDate = parcel.readString();
            String transactionTime = parcel.readString();
            String transactionRefNo = parcel.readString();
            String merchantRefNo = parcel.readString();
            String paymentStatus = parcel.readString();

            // Mirrors the flag, size, items layout. A 0 flag leaves the list null; otherwise count
            // items are read through PaymentDiscount.CREATOR. Example: flag 1 with count 0 gives a
            // new empty list.
            ArrayList<PaymentDiscount> discountList = null;
            int listSize = parcel.readInt();
            if (listSize != 0) {
                int count = parcel.readInt();
                discountList = new ArrayList<>(count);
                for (int i = 0; i != count; i++) {
                    discountList.add(PaymentDiscount.CREATOR.createFromParcel(parcel));
                }
            }

            BigDecimal convenienceFeePercentage = (BigDecimal) parcel.readSerializable();
            String barcodeCpqrcPayload = parcel.readString();
            String emvCpqrcPayload = parcel.readString();
            String jsonWebToken = parcel.readString();
            BigDecimal retrieveInterval = (BigDecimal) parcel.readSerializable();
            BigDecimal retrieveQrcInterval = (BigDecimal) parcel.readSerializable();

            // Uses the full constructor rather than the defaults one, so nulls read from the
            // parcel stay null instead of becoming defaults.
            return new Payment(
                    transactionCurrency,
                    transactionFeeAmount,
                    transactionAmount,
                    originalAmount,
                    tipInd,
                    merchantName,
                    mcc,
                    transactionId,
                    qrcVoucherNo,
                    transactionType,
                    debitCreditFlag,
                    transactionDate,
                    transactionTime,
                    transactionRefNo,
                    merchantRefNo,
                    paymentStatus,
                    discountList,
                    convenienceFeePercentage,
                    barcodeCpqrcPayload,
                    emvCpqrcPayload,
                    jsonWebToken,
                    retrieveInterval,
                    retrieveQrcInterval
            );
        }

        @Override
        public final Payment[] newArray(int size) {
            return new Payment[size];
        }
    }

    /**
     * The shared Companion field is built through the marker constructor, which just delegates to
     * the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Fetches the credit card list asynchronously and stores it in AccountSummary when
         * accepted. It returns once the request is queued. onDone.invoke() runs later, for any
         * non-null response and on error, whether or not the summary changed. A null response skips
         * it.
         */
        public static void reloadAccountSummary(final Function0 onDone) {
            // Fails fast on a null callback, before any request is queued. The exception message
            // names the parameter "r".
            Intrinsics.checkNotNullParameter(onDone, "r");
            // The manager is looked up from the application instance. The request is queued on it
            // only at the end, so nothing is sent until the last line runs.
            NetworkManager networkManager = NetworkManager.getInstance(MainApplication.getInstance());
            Response.Listener<PersonalCreditCards> successListener = new Response.Listener<PersonalCreditCards>() {
                @Override
                public void onResponse(final PersonalCreditCards response) {
                    if (response != null) {
                        NetworkManager networkManager = NetworkManager.getInstance(MainApplication.getInstance());
                        // Nothing is stored unless handleResponse returns true; onDone.invoke()
                        // still runs.
                        if (networkManager.handleResponse(response, false)) {
                            // After handleResponse accepts the response, there are three outcomes.
                            // Status "0" with at least one card attaches post data to each card
                            // and stores the response. Any status with a null or empty list stores
                            // the response as is. A non-"0" status with cards stores nothing.
                            // Example: status "1" with 2 cards leaves the old summary in place,
                            // while status "1" with 0 cards replaces it.
                            if (Intrinsics.areEqual("0", response.getStatusCode()) && response.getCreditCards() != null && response.getCreditCards().size() > 0) {
                                Iterable<CreditCard> iterable = response.getCreditCards();
                                Intrinsics.checkNotNullExpressionValue(iterable, "getCreditCards(...)");

                                // Each card gets its post data from the shared CMS post cache,
                                // looked up with a new PostFilter. This happens before the
                                // response is stored, so readers of AccountSummary see cards that
                                // already carry it.
                                for (final CreditCard creditCard : iterable) {
                                    creditCard.setPostCMSData(
                                            CmsRepository.getInstance(MainApplication.getInstance()).getPostCache()
                                                    .getPostData(creditCard, new PostFilter())
                                    );
                                }

                                AccountSummary.getInstance(MainApplication.getInstance()).setPersonalCreditCards(response);

                            } else if (response.getCreditCards() == null || response.getCreditCards().isEmpty()) {
                                // An empty or null card list is stored too, so a reload can clear
                                // cards left from an earlier response.
                                AccountSummary.getInstance(MainApplication.getInstance()).setPersonalCreditCards(response);
                            }
                        }

                        // Runs after any storing, so the callback can read the updated
                        // AccountSummary.
                        onDone.invoke();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error is neither stored nor inspected. The callback still runs, so the
                    // caller moves on either way.
                    onDone.invoke();
                }
            };

            // The URL is built from a relative path by NetworkManager.buildUrl.
            // PersonalCreditCards.class is passed as the response type the success listener
            // receives.
            EncryptedJsonRequest<PersonalCreditCards> request = new EncryptedJsonRequest<PersonalCreditCards>(
                    NetworkManager.buildUrl("mobilebanking/getCreditCards"),
                    PersonalCreditCards.class,
                    successListener,
                    errorListener
            );

            // Queuing is the last step, so both listeners are in place before the request can
            // complete.
            networkManager.addToRequestQueue(request);
        }
    }
}
