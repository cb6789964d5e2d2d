/*
 * An instance is filled through the setters and inserted by an ORMLite DAO, which reads the
 * annotated fields by reflection, so the row can be written without any getters. Many rows can
 * share one token id and are found through the indexed column.
 */
package com.valdenix.hcesdk.orm.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Log entry of one contactless or online transaction made with a token. Column "b" is the token id.
 */
@DatabaseTable(tableName = "transaction_data")
public class TransactionData {
    /**
     * Generated on insert, so repeated transactions with the same card each get their own row.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "b", index = true)
    private String tokenID;
    /**
     * Stored as text in whatever format the caller passes; the column does no date conversion or
     * checking.
     */
    @DatabaseField(columnName = "c")
    private String dateTime;
    @DatabaseField(columnName = "d")
    private String atc;
    @DatabaseField(columnName = "e")
    private String cryptogram;
    @DatabaseField(columnName = "f")
    private String cryptogramInformationData;
    /**
     * A primitive long, so an amount that was never set is written as 0, never as null.
     */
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

    public void setTokenID(String tokenID) { this.tokenID = tokenID; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public void setAtc(String atc) { this.atc = atc; }
    public void setCryptogram(String cryptogram) { this.cryptogram = cryptogram; }
    public void setCryptogramInformationData(String cid) { this.cryptogramInformationData = cid; }
    public void setAmount(long amount) { this.amount = amount; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public void setUnpredictableNumber(String un) { this.unpredictableNumber = un; }
    public void setMaskedRealPan(String maskedRealPan) { this.maskedRealPan = maskedRealPan; }
    public void setMaskedTokenPan(String maskedTokenPan) { this.maskedTokenPan = maskedTokenPan; }
    public void setCvr(String cvr) { this.cvr = cvr; }
    public void setPanSeq(String panSeq) { this.panSeq = panSeq; }
    public void setTransType(String transType) { this.transType = transType; }
}
