/*
 * Gathers the SDK properties the server needs for card provisioning and returns them as
 * Base64-encoded JSON through a StatusCallback. doInBackground stores the fingerprint from
 * CryptoTool.getFpInfo under config key "FP" when it is not null. It then builds the JSON by hand
 * from that fingerprint, MppService's version, public key ID, the provisioning key encrypted with
 * MppService's public key, and that key's createdAt as dekID. CardProvisionTask later checks
 * incoming card data against that dekID.
 */
package com.valdenix.hcesdk.mpp.tasks;

import android.os.AsyncTask;
import android.util.Base64;

import com.bangcle.CryptoTool;
import com.valdenix.hcesdk.callback.StatusCallback;
import com.valdenix.hcesdk.keycache.KeyCache;
import com.valdenix.hcesdk.keycache.KeyManager;
import com.valdenix.hcesdk.mpp.MppService;
import com.valdenix.hcesdk.db.ConfigManager;
import com.valdenix.hcesdk.util2.LogUtil;

public class GetSDKPropertiesTask extends AsyncTask<Void, Void, String> {
   static final String DEK_PROVISION = "_dek_acct_provision_";
   static final String LOGTAG = GetSDKPropertiesTask.class.getCanonicalName();
   String fp;
   StatusCallback<String, String> statusCallback;

   public GetSDKPropertiesTask(StatusCallback<String, String> statusCallback) {
      this.statusCallback = statusCallback;
   }

   @Override
   public String doInBackground(Void... params) {
      try {
         // A failure while reading the stored "FP" value is only logged and does not stop the
         // task.
         ConfigManager.getInstance().get("FP");
      } catch (Exception e) {
         LogUtil.error(LOGTAG, "exception in checking isFP Set", e);
      }
      this.fp = CryptoTool.getFpInfo();
      if (this.fp != null) {
         try {
            ConfigManager.getInstance().set("FP", this.fp);
         } catch (Exception e) {
            LogUtil.error(LOGTAG, "error setting the config for fp", e);
         }
      }
      // Values are inserted as they are between quotes, so a null fingerprint appears as the text
      // "null".
      StringBuffer sb = new StringBuffer("{");

      sb.append("\"fpInfo\":\"" + this.fp + "\",");
      sb.append("\"proID\":\"" + MppService.getMppService().getBangBangWBVersion() + "\",");
      sb.append("\"encryptedDEK\":\"" + KeyManager.encryptWithPublicKey(DEK_PROVISION,
              MppService.getMppService().getMppPublicKey()) + "\",");
      sb.append("\"publicKeyID\":\"" + MppService.getMppService().getMppPubKeyId().toString()
              + "\",");
      sb.append("\"dekID\":\"" + KeyCache.getKey(DEK_PROVISION).createdAt + "\",");
      sb.append("\"sdkVersion\":\"2.08\"");
      sb.append("}");
      // Base64.DEFAULT wraps long output with newlines, so the returned string can span several
      // lines.
      return Base64.encodeToString(sb.toString().getBytes(), Base64.DEFAULT);
   }

   @Override
   public void onPostExecute(String result) {
      if (result == null) {
         this.statusCallback.failure("Failed to get SDKProperties");
      } else {
         this.statusCallback.success(result);
      }
   }
}
