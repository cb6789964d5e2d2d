package com.valdenix.hcesdk.orm.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Log entry of one contactless or online transaction made with a token. Column "b" is the token id.
 */
@DatabaseTable(tableName = "transaction_data")
public class TransactionData {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "b", index = true)
    private String tokenID;
    @DatabaseField(columnName = "c")
    private String dateTime;
    @DatabaseField(columnName = "d")
    private String atc;
    @DatabaseField(columnName = "e")
    private String cryptogram;
    @DatabaseField(columnName = "f")
    private String cryptogramInformationData;
    @DatabaseField(columnName = "g")
    private long amount;
    @DatabaseField(columnName = "h")
    private String currencyCode;
    @DatabaseField(columnName = "i")
    private String unpredictableNumber;
    @DatabaseField(columnName = "j")
    private String maskedRealPan;
    @DatabaseField(columnName = "k")
    private String maskedTokenPan;
    @DatabaseField(columnName = "l")
    private String cvr;
    @DatabaseField(columnName = "m")
    private String panSeq;
    @DatabaseField(columnName = "n")
    private String transType;

    public TransactionData() {
    }

    public int getId() { return id; }
    public String getTokenID() { return tokenID; }
    public void setTokenID(String tokenID) { this.tokenID = tokenID; }
    public String getDateTime() { return dateTime; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public String getAtc() { return atc; }
    public void setAtc(String atc) { this.atc = atc; }
    public String getCryptogram() { return cryptogram; }
    public void setCryptogram(String cryptogram) { this.cryptogram = cryptogram; }
    public String getCryptogramInformationData() { return cryptogramInformationData; }
    public void setCryptogramInformationData(String cid) { this.cryptogramInformationData = cid; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public String getUnpredictableNumber() { return unpredictableNumber; }
    public void setUnpredictableNumber(String un) { this.unpredictableNumber = un; }
    public String getMaskedRealPan() { return maskedRealPan; }
    public void setMaskedRealPan(String maskedRealPan) { this.maskedRealPan = maskedRealPan; }
    public String getMaskedTokenPan() { return maskedTokenPan; }
    public void setMaskedTokenPan(String maskedTokenPan) { this.maskedTokenPan = maskedTokenPan; }
    public String getCvr() { return cvr; }
    public void setCvr(String cvr) { this.cvr = cvr; }
    public String getPanSeq() { return panSeq; }
    public void setPanSeq(String panSeq) { this.panSeq = panSeq; }
    public String getTransType() { return transType; }
    public void setTransType(String transType) { this.transType = transType; }
}
