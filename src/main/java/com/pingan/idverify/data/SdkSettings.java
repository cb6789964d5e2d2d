/*
 * Persists thresholds and status values in a private SharedPreferences file named id_verify_sdk.
 * Each threshold setter turns the number into text, encrypts it with an AesCipher keyed by the MD5
 * of the package name, and commits. Each threshold getter decrypts and parses the text back, and
 * falls back to a fixed default when the entry is absent, decryption yields null or parsing fails.
 * The init result and auth result are stored unencrypted. The cipher is created on first use and
 * then reused.
 */
package com.pingan.idverify.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pingan.idverify.KeyGenerator;

import crypto.AesCipher;

import kotlin.text.StringsKt;

public class SdkSettings {

    /**
     * Used both to open the preferences file and to get the package name that the cipher key
     * derives from.
     */
    private Context context;
    /**
     * Null until getCipher first runs, so read it through getCipher rather than directly.
     */
    private AesCipher cipher;

    public SdkSettings(Context context) {
        this.context = context;
    }

    /**
     * Receives the stored ciphertext, not a key name, and a null ciphertext skips decryption. For
     * example, encrypted "0.35" returns 0.35f, while decrypted text such as "abc" returns the
     * default.
     */
    private float readFloat(String value, float defaultValue) {
        if (value != null) {
            value = getCipher().decrypt(value);
            if (value != null) {
                Float i = StringsKt.toFloatOrNull(value);
                if (i != null) {
                    return i;
                }
            }
        }
        return defaultValue;
    }

    /**
     * Follows the same path as readFloat but parses with toIntOrNull, so "150" gives 150 while
     * "150.5" gives the default.
     */
    private int readInt(String value, int defaultValue) {
        if (value != null) {
            value = getCipher().decrypt(value);
            if (value != null) {
                Integer i = StringsKt.toIntOrNull(value);
                if (i != null) {
                    return i;
                }
            }
        }
        return defaultValue;
    }

    /**
     * Looks the file up on each call, and MODE_PRIVATE restricts it to this app.
     */
    private SharedPreferences prefs() {
        return this.context.getSharedPreferences("id_verify_sdk", Context.MODE_PRIVATE);
    }

    private Editor editor() {
        return prefs().edit();
    }

    /**
     * The key is the native MD5 of the package name, so values written earlier under the same
     * package name are decrypted with the same key.
     */
    private AesCipher getCipher() {
        if (cipher == null) {
            this.cipher = new AesCipher();
            cipher.setKey(KeyGenerator.md5(this.context.getPackageName()));
        }
        return this.cipher;
    }

    /**
     * Returns -1 when no init result has been stored yet.
     */
    public int getSdkInitResult() {
        return prefs().getInt("sdk_init_result", -1);
    }

   /**
    * Float thresholds are written as String.valueOf text, such as 40.0f becoming "40.0", and
    * commit writes before returning.
    */
   public void setCutOutBufferThreshold(float flag) {
        Editor editor = editor();
        editor.putString("cut_out_buffer_threshold", getCipher().encrypt(String.valueOf(flag)));
        editor.commit();
   }

    /**
     * Stored as a plain int with no cipher, unlike the thresholds.
     */
    public void setSdkInitResult(int flag) {
        Editor editor = editor();
        editor.putInt("sdk_init_result", flag);
        editor.commit();
    }

    /**
     * Stored as plain text, and getSdkAuthResult returns null until this is called.
     */
    public void setSdkAuthResult(String flag) {
        Editor editor = editor();
        editor.putString("sdk_auth_result", flag);
        editor.commit();
    }

    public String getSdkAuthResult() {
        return prefs().getString("sdk_auth_result", null);
    }

   public void setDetectOutBufferThreshold(float flag) {
       Editor editor = editor();
       editor.putString("detect_out_buffer_threshold", getCipher().encrypt(String.valueOf(flag)));
       editor.commit();
   }

   /**
    * Int thresholds are written as decimal text, such as 120 becoming "120", which readInt parses
    * back.
    */
   public void setBrightnessMinThreshold(int flag) {
       Editor editor = editor();
       editor.putString("brightness_min_threshold", getCipher().encrypt(String.valueOf(flag)));
       editor.commit();
   }

   /**
    * Defaults to 40 when the entry is missing or unreadable.
    */
   public float getCutOutBufferThreshold() {
        return readFloat(prefs().getString("cut_out_buffer_threshold", null), 40);
   }

    public void setDetectInBufferThreshold(float flag) {
        Editor editor = editor();
        editor.putString("detect_in_buffer_threshold", getCipher().encrypt(String.valueOf(flag)));
        editor.commit();
    }

    public void setBrightnessMaxThreshold(int flag) {
        Editor editor = editor();
        editor.putString("brightness_max_threshold", getCipher().encrypt(String.valueOf(flag)));
        editor.commit();
    }

   /**
    * Defaults to 20 when the entry is missing or unreadable.
    */
   public float getDetectOutBufferThreshold() {
        return readFloat(prefs().getString("detect_out_buffer_threshold", null), 20);
   }

   public void setInkThreshold(float flag) {
        Editor editor = editor();
        editor.putString("ink_threshold", getCipher().encrypt(String.valueOf(flag)));
        editor.commit();
   }

    public void setBlurrinessThreshold(int flag) {
        Editor editor = editor();
        editor.putString("blurriness_threshold", getCipher().encrypt(String.valueOf(flag)));
        editor.commit();
    }

     public float getDetectInBufferThreshold() {
          return readFloat(prefs().getString("detect_in_buffer_threshold", null), 20);
     }

    public void setFadedHeadThreshold(float flag) {
        Editor editor = editor();
        editor.putString("faded_head_threshold", getCipher().encrypt(String.valueOf(flag)));
        editor.commit();
    }

   /**
    * Defaults to 100, and getBrightnessMaxThreshold defaults to 210.
    */
   public int getBrightnessMinThreshold() {
       return readInt(prefs().getString("brightness_min_threshold", null), 100);
   }

   public void setHologramThreshold(float flag) {
       Editor editor = editor();
       editor.putString("hologram_threshold", getCipher().encrypt(String.valueOf(flag)));
       editor.commit();
   }

   public int getBrightnessMaxThreshold() {
      return readInt(prefs().getString("brightness_max_threshold", null), 210);
   }

    public int getBlurrinessThreshold() {
        return readInt(prefs().getString("blurriness_threshold", null), 70);
    }

    /**
     * Defaults to the float nearest 0.2 when the entry is missing or unreadable.
     */
    public float getInkThreshold() {
            return readFloat(prefs().getString("ink_threshold", null), (float) 0.2);
    }

   public float getFadedHeadThreshold() {
        return readFloat(prefs().getString("faded_head_threshold", null), (float) 1.6);
   }

   public float getHologramThreshold() {
        return readFloat(prefs().getString("hologram_threshold", null), 0.5f);
   }

}
