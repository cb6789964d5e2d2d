/*
 * Describes the four_recognize model when it is not bundled, supplying its file name, version,
 * SHA-256 digest, algorithm name and thread count to the DownloadModelSource base through
 * overrides.
 */
package com.valdenix.hcesdk.recognize;

import android.content.Context;

import com.valdenix.hcesdk.store.DownloadModelSource;

public final class FourDownloadModel extends DownloadModelSource {
   /**
    * Same file name as FourAssetModel's asset; modelName spells the model differently.
    */
   private final String fileName = "fourrecognize.tflite";
   private final String version = "0.0.1.16";
   /**
    * Matches FourAssetModel's digest and version.
    */
   private final String sha256 = "55eea0d57239a7e92904fb15209963f7236bd06919275bdeb0a765a94b559c97";
   private final String hashAlgorithm = "SHA-256";
   private final String modelName = "four_recognize";
   private final int numThreads = 1;

   /**
    * Package-private; FourRecognizeProvider creates it.
    */
   FourDownloadModel(Context context) {
      super(context);
   }

   @Override
   public String getModelFileName() {
      return this.fileName;
   }

   @Override
   public String getModelHash() {
      return this.sha256;
   }

   @Override
   public String getModelHashAlgorithm() {
      return this.hashAlgorithm;
   }

   @Override
   public String getModelVersion() {
      return this.version;
   }

   @Override
   public int getNumThreads() {
      return this.numThreads;
   }

   @Override
   public String getModelName() {
      return this.modelName;
   }
}
