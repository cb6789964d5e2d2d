/*
 * Mutable data holder for a balance-transfer reply: a list of BalanceTransfers entries plus
 * summary fields for the whole batch, each read and written through a plain getter and setter,
 * with ResponseObject as its parent type. Every field starts non-null (empty list, empty string,
 * FALSE or ZERO), so a fresh instance can be read without null checks until a setter stores null.
 * resultCode is held as a raw String, and the nested ResultCode enum converts it on demand through
 * fromString.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import com.caltania.projectPCL.common.models.ResponseObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BalanceTransferResponse extends ResponseObject {

    public enum ResultCode {
        R0000,
        R0001,
        R0002,
        R0003,
        R0004;

        /**
         * valueOf matches the exact, case-sensitive constant name; an unknown name throws
         * IllegalArgumentException and null throws NullPointerException, and both are caught here
         * and turned into null, so "R0002" gives R0002 while "r0002" or null gives null.
         */
        public static ResultCode fromString(String s) {
            try {
                return valueOf(s);
            } catch (Exception ex) {
                return null;
            }
        }
    }

    private List<BalanceTransfers> balanceTransfers = new ArrayList<>();
    private String resultCode = "";
    private Boolean cliRequired = Boolean.FALSE;
    private BigDecimal minimumCliAmount = BigDecimal.ZERO;
    private BigDecimal batchCliAmount = BigDecimal.ZERO;
    private Boolean entitledBatchCli = Boolean.FALSE;
    private String senderName = "";
    private String senderAddress = "";
    private BigDecimal totalBtAmount = BigDecimal.ZERO;

    /**
     * Returns the stored list itself rather than a copy, so a caller adding to it changes this
     * response.
     */
    public List<BalanceTransfers> getBalanceTransfers() {
        return balanceTransfers;
    }

    public BigDecimal getBatchCliAmount() {
        return batchCliAmount;
    }

    public Boolean getCliRequired() {
        return cliRequired;
    }

    public Boolean getEntitledBatchCli() {
        return entitledBatchCli;
    }

    public BigDecimal getMinimumCliAmount() {
        return minimumCliAmount;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public BigDecimal getTotalBtAmount() {
        return totalBtAmount;
    }

    /**
     * Keeps the caller's list reference as is; passing null replaces the empty-list default.
     */
    public void setBalanceTransfers(List<BalanceTransfers> balanceTransfers) {
        this.balanceTransfers = balanceTransfers;
    }

    public void setBatchCliAmount(BigDecimal batchCliAmount) {
        this.batchCliAmount = batchCliAmount;
    }

    public void setCliRequired(Boolean cliRequired) {
        this.cliRequired = cliRequired;
    }

    public void setEntitledBatchCli(Boolean entitledBatchCli) {
        this.entitledBatchCli = entitledBatchCli;
    }

    public void setMinimumCliAmount(BigDecimal minimumCliAmount) {
        this.minimumCliAmount = minimumCliAmount;
    }

    /**
     * Any string is accepted here, with no check that it names a ResultCode constant.
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setTotalBtAmount(BigDecimal totalBtAmount) {
        this.totalBtAmount = totalBtAmount;
    }

    public BalanceTransferResponse() { }
}
