/*
 * Singleton that picks where the char_recognize model comes from: if the app's assets hold
 * char_recognize.tflite it returns an asset-backed source, otherwise one that downloads the file.
 * A debug line under the configured tag records which branch was taken.
 */
package com.valdenix.hcesdk.recognize;

import android.content.Context;
import android.util.Log;

import com.valdenix.hcesdk.E8.m;
import com.valdenix.hcesdk.provider.ModelProvider;
import com.valdenix.hcesdk.store.AssetUtils;
import com.valdenix.hcesdk.store.Config;
import com.valdenix.hcesdk.store.ModelSource;

public final class CharRecognizeProvider extends ModelProvider {
   /**
    * The constructor is private, so this one instance is the only provider.
    */
   public static final CharRecognizeProvider INSTANCE = new CharRecognizeProvider();

   private CharRecognizeProvider() {
   }

   @Override
   public ModelSource createModelSource(Context context) {
      m.f(context, "context");
      // The literal must match the file name in both CharAssetModel and CharDownloadModel, or the
      // check and the source would disagree.
      if (AssetUtils.hasAsset(context, "char_recognize.tflite")) {
         Log.d(Config.getLogTag(), "Full char_recognize.tflite available in assets");
         return new CharAssetModel(context);
      } else {
         Log.d(Config.getLogTag(), "No char_recognize.tflite available in assets");
         return new CharDownloadModel(context);
      }
   }
}
