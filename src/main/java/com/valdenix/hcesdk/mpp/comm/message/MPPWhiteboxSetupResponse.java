/*
 * Holds the reply to the whitebox setup request: the echoed version, messageType, walletID, stan
 * and deviceID, the memberID, the tk and wbData payload strings, and the respCode and error
 * outcome. Every field is a plain String paired with the key named in its @FieldAlias annotation,
 * and nothing is parsed here. A key missing from the reply therefore leaves its field null, and
 * any decoding of wbData or tk is left to callers.
 */
package com.valdenix.hcesdk.mpp.comm.message;

import com.valdenix.hcesdk.json.FieldAlias;

public class MPPWhiteboxSetupResponse {
   @FieldAlias("version")
   private String version;
   @FieldAlias("messageType")
   private String messageType;
   @FieldAlias("walletID")
   private String walletID;
   @FieldAlias("stan")
   private String stan;
   @FieldAlias("memberID")
   private String memberID;
   @FieldAlias("deviceID")
   private String deviceID;
   /**
    * Stored and returned exactly as received; this class applies no decoding or length check to
    * it.
    */
   @FieldAlias("tk")
   private String tk;
   @FieldAlias("wbData")
   private String wbData;
   /**
    * Read getRespCode and getError together to judge the outcome; this class never sets either
    * field itself.
    */
   @FieldAlias("respCode")
   private String respCode;
   @FieldAlias("error")
   private String error;

   public String getDeviceID() {
      return this.deviceID;
   }

   public String getError() {
      return this.error;
   }

   public String getMemberID() {
      return this.memberID;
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

   public String getTk() {
      return this.tk;
   }

   public String getVersion() {
      return this.version;
   }

   public String getWalletID() {
      return this.walletID;
   }

   public String getWbData() {
      return this.wbData;
   }

   public void setDeviceID(String deviceID) {
      this.deviceID = deviceID;
   }

   public void setError(String error) {
      this.error = error;
   }

   public void setMemberID(String memberID) {
      this.memberID = memberID;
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

   public void setTk(String tk) {
      this.tk = tk;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public void setWalletID(String walletID) {
      this.walletID = walletID;
   }

   public void setWbData(String wbData) {
      this.wbData = wbData;
   }
}
