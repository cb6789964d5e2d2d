/*
 * Carries one transaction upload message as a plain bean whose fields are each paired with the key
 * named in their @FieldAlias annotation. The constructor fills the fixed header (message type
 * "transUploadRequest", version "1.0") and the identity fields: the wallet ID comes from
 * MppService, the stan from StanGenerator and the device ID from DeviceService. The caller then
 * sets the token, amount, currency, timestamp, cryptogram and related fields through the setters
 * before the object is sent. No setter checks its input, so any field left unset stays null.
 */
package com.valdenix.hcesdk.mpp.comm.message;

import com.valdenix.hcesdk.json.FieldAlias;
import com.valdenix.hcesdk.mpp.DeviceService;
import com.valdenix.hcesdk.mpp.MppService;
import com.valdenix.hcesdk.mpp.comm.StanGenerator;

public class MPPTransactionUploadRequest {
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
    * The field name and its key differ: transType is carried under the key "txnType", so renaming
    * either side changes the message.
    */
   @FieldAlias("txnType")
   private String transType;
   /**
    * Boxed Long, so an amount that is never set stays null rather than 0.
    */
   @FieldAlias("amount")
   private Long amount;
   @FieldAlias("currencyCode")
   private String currencyCode;
   @FieldAlias("deviceID")
   private String deviceID;
   @FieldAlias("datetime")
   private String datetime;
   @FieldAlias("unpredictableNo")
   private String unpredictableNo;
   @FieldAlias("atc")
   private String atc;
   @FieldAlias("cryptogram")
   private String cryptogram;
   @FieldAlias("cryptogramInformationData")
   private String cryptogramInformationData;
   @FieldAlias("panSeq")
   private String panSeq;

   /**
    * Each construction calls StanGenerator.getNextStan once, so building a request even just to
    * inspect it still draws a stan. The three singleton lookups must already work when this runs.
    */
   public MPPTransactionUploadRequest() {
      // The header values set here can still be overwritten afterwards through the public setters.
      this.setMessageType("transUploadRequest");
      this.setVersion("1.0");
      this.setWalletID(MppService.getMppService().getWalletID());
      this.setStan(StanGenerator.getStanGenerator().getNextStan());
      this.setDeviceID(DeviceService.getDeviceService().getDeviceId());
   }

   public Long getAmount() {
      return this.amount;
   }

   public String getAtc() {
      return this.atc;
   }

   public String getCryptogram() {
      return this.cryptogram;
   }

   public String getCryptogramInformationData() {
      return this.cryptogramInformationData;
   }

   public String getCurrencyCode() {
      return this.currencyCode;
   }

   public String getDatetime() {
      return this.datetime;
   }

   public String getDeviceID() {
      return this.deviceID;
   }

   public String getMessageType() {
      return this.messageType;
   }

   public String getPanSeq() {
      return this.panSeq;
   }

   public String getStan() {
      return this.stan;
   }

   public String getTokenID() {
      return this.tokenID;
   }

   public String getTransType() {
      return this.transType;
   }

   public String getUnpredictableNo() {
      return this.unpredictableNo;
   }

   public String getVersion() {
      return this.version;
   }

   public String getWalletID() {
      return this.walletID;
   }

   public void setAmount(Long amount) {
      this.amount = amount;
   }

   public void setAtc(String atc) {
      this.atc = atc;
   }

   public void setCryptogram(String cryptogram) {
      this.cryptogram = cryptogram;
   }

   public void setCryptogramInformationData(String cryptogramInformationData) {
      this.cryptogramInformationData = cryptogramInformationData;
   }

   public void setCurrencyCode(String currencyCode) {
      this.currencyCode = currencyCode;
   }

   public void setDatetime(String datetime) {
      this.datetime = datetime;
   }

   public void setDeviceID(String deviceID) {
      this.deviceID = deviceID;
   }

   public void setMessageType(String messageType) {
      this.messageType = messageType;
   }

   public void setPanSeq(String panSeq) {
      this.panSeq = panSeq;
   }

   public void setStan(String stan) {
      this.stan = stan;
   }

   public void setTokenID(String tokenID) {
      this.tokenID = tokenID;
   }

   public void setTransType(String transType) {
      this.transType = transType;
   }

   public void setUnpredictableNo(String unpredictableNo) {
      this.unpredictableNo = unpredictableNo;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public void setWalletID(String walletID) {
      this.walletID = walletID;
   }
}
