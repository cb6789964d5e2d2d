package com.caltania.projectPCL.common.models;

/**
 * Response envelope whose fields start as empty strings, so getters return non-null values until a
 * setter stores null.
 */
public class ResponseObject {

    private String refNo;
    private String statusCode;
    private String rToken;
    private String tt;

    /**
     * refNo, statusCode, rToken and tt all default to empty text, not null.
     */
    public ResponseObject() {
        super();
        this.refNo = "";
        this.statusCode = "";
        this.rToken = "";
        this.tt = "";
    }

    /**
     * @return The refNo
     */
    public String getRefNo() {
        return refNo;
    }

    /**
     * @return The statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * @return The tt
     */
    public String getTt() {
        return tt;
    }

    /**
     * @return The rToken
     */
    public String getrToken() {
        return rToken;
    }

    /**
     * @param refNo The refNo
     */
    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    /**
     * @param statusCode The statusCode
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * @param tt The tt
     */
    public void setTt(String tt) {
        this.tt = tt;
    }

    /**
     * @param rToken The rToken
     */
    public void setrToken(String rToken) {
        this.rToken = rToken;
    }
}
