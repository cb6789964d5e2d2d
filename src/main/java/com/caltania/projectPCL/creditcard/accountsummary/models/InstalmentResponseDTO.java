/*
 * Holds the outcome of an instalment query: a result code string, a list of instalments and the
 * statement instalment amount, which start as an empty string, an empty list and zero until a
 * setter replaces them.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import com.caltania.projectPCL.common.models.ResponseObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InstalmentResponseDTO extends ResponseObject{

    private String resultCode = "";
    private List<Instalment> instalments =  new ArrayList<Instalment>();
    private BigDecimal statementInstalmentAmount = BigDecimal.ZERO;

    public enum ResultCode {
        R0000,
        R0001,
        R9999;

        /**
         * Turns a result code string into the enum. valueOf throws on null or an unknown name such
         * as "R1234", and that is caught so null is returned instead.
         */
        public static ResultCode fromString(String value) {
            try {
                return valueOf(value);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public List<Instalment> getInstalments() {
        return instalments;
    }

    public String getResultCode() {
        return resultCode;
    }

    public BigDecimal getStatementInstalmentAmount() {
        return statementInstalmentAmount;
    }

    public void setInstalments(List<Instalment> instalments) {
        this.instalments = instalments;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setStatementInstalmentAmount(BigDecimal statementInstalmentAmount) {
        this.statementInstalmentAmount = statementInstalmentAmount;
    }
}
