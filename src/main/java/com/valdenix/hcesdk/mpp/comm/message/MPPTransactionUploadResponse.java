/*
 * Holds the reply to a transaction upload: the echoed version, messageType, walletID, stan and
 * tokenID, plus respCode and error, each paired with the key named in its @FieldAlias annotation.
 * There is no constructor logic and no checking, so any key missing from the reply leaves its
 * field null, and callers read the outcome from getRespCode and getError.
 */
package com.valdenix.hcesdk.mpp.comm.message;

import com.valdenix.hcesdk.json.FieldAlias;

public class MPPTransactionUploadResponse {
   @FieldAlias("version")
   private String version;
   @FieldAlias("messageType")
   private String messageType;
   @FieldAlias("walletID")
   private String walletID;
   @FieldAlias("stan")
   private String stan;
   @FieldAlias("tokenID")
   private String tokenID;
   /**
    * respCode and error are kept as plain strings; this class does not interpret them.
    */
   @FieldAlias("respCode")
   private String respCode;
   @FieldAlias("error")
   private String error;

   public String getError() {
      return this.error;
   }

   public String getMessageType() {
      return this.messageType;
   }

   public String getRespCode() {
      return this.respCode;
   }

   public String getStan() {
      return this.stan;
   }

   public String getTokenID() {
      return this.tokenID;
   }

   public String getVersion() {
      return this.version;
   }

   public String getWalletID() {
      return this.walletID;
   }

   public void setError(String error) {
      this.error = error;
   }

   public void setMessageType(String messageType) {
      this.messageType = messageType;
   }

   public void setRespCode(String respCode) {
      this.respCode = respCode;
   }

   public void setStan(String stan) {
      this.stan = stan;
   }

   public void setTokenID(String tokenID) {
      this.tokenID = tokenID;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public void setWalletID(String walletID) {
      this.walletID = walletID;
   }
}
