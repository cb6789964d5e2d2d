/*
 * Describes one limited-use key entry in a card's token key list. CardProvisionTask turns each
 * entry into a stored TokenData row: it passes both limited-use keys through
 * KeyManager.decryptAndReEncrypt and copies derivationData, ttl and atc as given. It also compares
 * the dekID of the first entry with the creation time of the provisioning key.
 */
package com.valdenix.hcesdk.mpp.comm.message;

import com.valdenix.hcesdk.json.FieldAlias;

public class TokenKeyType {
   @FieldAlias("limitedUseKey")
   private String limitedUseKey;
   @FieldAlias("limitedUseKey2")
   private String limitedUseKey2;
   @FieldAlias("derivationData")
   private String derivationData;
   /**
    * Primitive int, so a missing ttl reads as 0 rather than null.
    */
   @FieldAlias("ttl")
   private int ttl;
   @FieldAlias("atc")
   private String atc;
   @FieldAlias("dekID")
   private String dekID;

   public String getAtc() {
      return this.atc;
   }

   public String getDekID() {
      return this.dekID;
   }

   public String getDerivationData() {
      return this.derivationData;
   }

   public String getLimitedUseKey() {
      return this.limitedUseKey;
   }

   public String getLimitedUseKey2() {
      return this.limitedUseKey2;
   }

   public int getTtl() {
      return this.ttl;
   }

   public void setAtc(String atc) {
      this.atc = atc;
   }

   public void setDekID(String dekID) {
      this.dekID = dekID;
   }

   public void setDerivationData(String derivationData) {
      this.derivationData = derivationData;
   }

   public void setLimitedUseKey(String limitedUseKey) {
      this.limitedUseKey = limitedUseKey;
   }

   public void setLimitedUseKey2(String limitedUseKey2) {
      this.limitedUseKey2 = limitedUseKey2;
   }

   public void setTtl(int ttl) {
      this.ttl = ttl;
   }
}
