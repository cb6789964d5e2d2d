/*
 * Builds the whitebox setup request as a plain bean whose fields are each paired with the key
 * named in their @FieldAlias annotation. The constructor presets messageType "wbSetupRequest",
 * version "1.0", a stan from StanGenerator, the wallet ID from MppService and the device ID from
 * DeviceService. The caller adds mppPubKeyId and encryptedDEK through the setters before sending;
 * nothing here fills or validates those two, so they stay null until set.
 */
package com.valdenix.hcesdk.mpp.comm.message;

import com.valdenix.hcesdk.json.FieldAlias;
import com.valdenix.hcesdk.mpp.DeviceService;
import com.valdenix.hcesdk.mpp.MppService;
import com.valdenix.hcesdk.mpp.comm.StanGenerator;

public class MPPWhiteboxSetupRequest {
   @FieldAlias("version")
   private String version;
   @FieldAlias("messageType")
   private String messageType;
   @FieldAlias("walletID")
   private String walletID;
   @FieldAlias("stan")
   private String stan;
   @FieldAlias("deviceID")
   private String deviceID;
   @FieldAlias("mppPubKeyId")
   private String mppPubKeyId;
   @FieldAlias("encryptedDEK")
   private String encryptedDEK;

   /**
    * Each construction calls getNextStan once, and it does so before the wallet and device
    * lookups, so the stan is drawn even if a later lookup in this constructor throws.
    */
   public MPPWhiteboxSetupRequest() {
      this.setMessageType("wbSetupRequest");
      this.setVersion("1.0");
      this.setStan(StanGenerator.getStanGenerator().getNextStan());
      this.setWalletID(MppService.getMppService().getWalletID());
      this.setDeviceID(DeviceService.getDeviceService().getDeviceId());
   }

   public String getDeviceID() {
      return this.deviceID;
   }

   public String getEncryptedDEK() {
      return this.encryptedDEK;
   }

   public String getMessageType() {
      return this.messageType;
   }

   public String getMppPubKeyId() {
      return this.mppPubKeyId;
   }

   public String getStan() {
      return this.stan;
   }

   public String getVersion() {
      return this.version;
   }

   public String getWalletID() {
      return this.walletID;
   }

   public void setDeviceID(String deviceID) {
      this.deviceID = deviceID;
   }

   public void setEncryptedDEK(String encryptedDEK) {
      this.encryptedDEK = encryptedDEK;
   }

   public void setMessageType(String messageType) {
      this.messageType = messageType;
   }

   public void setMppPubKeyId(String mppPubKeyId) {
      this.mppPubKeyId = mppPubKeyId;
   }

   public void setStan(String stan) {
      this.stan = stan;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public void setWalletID(String walletID) {
      this.walletID = walletID;
   }
}
