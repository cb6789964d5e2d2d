/*
 * One entry in the balanceTransfers list of BalanceTransferResponse, holding a sequence number,
 * status, its own result code, transaction method and instalment list, each with a getter and
 * setter. Fields default to ZERO, empty strings and an empty list, so unset values read as
 * non-null.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import com.caltania.projectPCL.common.models.ResponseObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BalanceTransfers extends ResponseObject {

    private BigDecimal seqNo = BigDecimal.ZERO;
    private String status = "";
    private String resultCode = "";
    private String transactionMethod = "";
    private List<BalanceTransferInstalment> instalments = new ArrayList<>();

    /**
     * Hands out the stored list itself, so changes made through it show up in this entry.
     */
    public List<BalanceTransferInstalment> getInstalments() {
        return instalments;
    }

    public String getResultCode() {
        return resultCode;
    }

    public BigDecimal getSeqNo() {
        return seqNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionMethod() {
        return transactionMethod;
    }

    public void setInstalments(List<BalanceTransferInstalment> instalments) {
        this.instalments = instalments;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSeqNo(BigDecimal seqNo) {
        this.seqNo = seqNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionMethod(String transactionMethod) {
        this.transactionMethod = transactionMethod;
    }

    public BalanceTransfers() { }
}
