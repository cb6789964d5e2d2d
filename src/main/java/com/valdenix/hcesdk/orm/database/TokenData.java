/*
 * Maps one row of token_data through ORMLite. A card can have many such rows, all tied to it
 * through the indexed token id column, so looking up a card's keys does not scan the whole table.
 */
package com.valdenix.hcesdk.orm.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One limited-use key (LUK) of a token: each contactless payment consumes one row. Column "b" is
 * the token id. The two keys are stored encrypted with DEK2.
 */
@DatabaseTable(tableName = "token_data")
public class TokenData {
    /**
     * Assigned by the database on insert; a new instance's id is 0 until it has been created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "b", index = true)
    private String tokenID;
    @DatabaseField(columnName = "c")
    private String derivationData;
    /**
     * A primitive, so a row whose ttl was never set stores 0.
     */
    @DatabaseField(columnName = "d")
    private int ttl;
    @DatabaseField(columnName = "e")
    private String atc;
    @DatabaseField(columnName = "f")
    private String luk;
    @DatabaseField(columnName = "g")
    private String luk2;
    /**
     * DATE_LONG stores the time as epoch milliseconds in a numeric column rather than as a date
     * string.
     */
    @DatabaseField(columnName = "h", dataType = DataType.DATE_LONG)
    private Date createDT;

    public TokenData() {
    }

    public String getTokenID() { return tokenID; }
    public void setTokenID(String tokenID) { this.tokenID = tokenID; }
    public String getDerivationData() { return derivationData; }
    public void setDerivationData(String derivationData) { this.derivationData = derivationData; }
    public void setTtl(int ttl) { this.ttl = ttl; }
    public String getAtc() { return atc; }
    public void setAtc(String atc) { this.atc = atc; }
    public String getLuk() { return luk; }
    public void setLuk(String luk) { this.luk = luk; }
    public String getLuk2() { return luk2; }
    public void setLuk2(String luk2) { this.luk2 = luk2; }
    public void setCreateDT(Date createDT) { this.createDT = createDT; }
}
