/*
 * Describes the char_recognize model bundled in the app's assets, supplying its file name,
 * version, SHA-256 digest, algorithm name and thread count to the AssetModelSource base through
 * overrides.
 */
package com.valdenix.hcesdk.recognize;

import android.content.Context;

import com.valdenix.hcesdk.store.AssetModelSource;

public final class CharAssetModel extends AssetModelSource {
   /**
    * Must equal the asset name that CharRecognizeProvider checks for before creating this class.
    */
   private final String fileName = "char_recognize.tflite";
   private final String version = "4.147.0.94.16";
   /**
    * Same digest and version as CharDownloadModel, so both sources describe one model file.
    */
   private final String sha256 = "0693bf1962715e32f8d85ffefd8be9971d84ed554f25f4060aca2ca1f82c955b";
   private final String hashAlgorithm = "SHA-256";
   private final String modelName = "char_recognize";
   /**
    * Reported through getNumThreads; always 1 here.
    */
   private final int numThreads = 1;

   /**
    * Package-private, so instances come from this package, such as CharRecognizeProvider.
    */
   CharAssetModel(Context context) {
      super(context);
   }

   @Override
   public int getNumThreads() {
      return this.numThreads;
   }

   @Override
   public String getModelName() {
      return this.modelName;
   }

   @Override
   protected String getAssetFileName() {
      return this.fileName;
   }

   @Override
   protected String getAssetHash() {
      return this.sha256;
   }

   @Override
   protected String getAssetHashAlgorithm() {
      return this.hashAlgorithm;
   }

   @Override
   protected String getAssetVersion() {
      return this.version;
   }
}
