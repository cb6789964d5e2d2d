/*
 * Singleton that chooses the four_recognize model source: it returns an asset-backed one when
 * fourrecognize.tflite is in the app's assets and a download-backed one otherwise. A debug line
 * under the configured tag records the branch taken.
 */
package com.valdenix.hcesdk.recognize;

import android.content.Context;
import android.util.Log;

import com.valdenix.hcesdk.E8.m;
import com.valdenix.hcesdk.provider.ModelProvider;
import com.valdenix.hcesdk.store.AssetUtils;
import com.valdenix.hcesdk.store.Config;
import com.valdenix.hcesdk.store.ModelSource;

public final class FourRecognizeProvider extends ModelProvider {
   /**
    * The constructor is private, so this instance is the only provider.
    */
   public static final FourRecognizeProvider INSTANCE = new FourRecognizeProvider();

   private FourRecognizeProvider() {
   }

   @Override
   public ModelSource createModelSource(Context context) {
      m.f(context, "context");
      // The literal must match the file name in FourAssetModel and FourDownloadModel.
      if (AssetUtils.hasAsset(context, "fourrecognize.tflite")) {
         Log.d(Config.getLogTag(), "Full fourrecognize.tflite available in assets");
         return new FourAssetModel(context);
      } else {
         Log.d(Config.getLogTag(), "No fourrecognize.tflite available in assets");
         return new FourDownloadModel(context);
      }
   }
}
