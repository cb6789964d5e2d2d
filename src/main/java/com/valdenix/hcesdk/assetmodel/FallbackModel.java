/*
 * Supplies the same fixed metadata as BundledModel, but through FallbackModelSpec, for when the
 * assets hold no dlnm.tflite. All six values are set in the constructor, and the getters, all
 * public here, return them unchanged.
 */
package com.valdenix.hcesdk.assetmodel;

import android.content.Context;

import com.valdenix.hcesdk.store.FallbackModelSpec;

public final class FallbackModel extends FallbackModelSpec {

    /**
     * The final fields declared at the end of the class must each be assigned exactly once here,
     * or the class will not compile.
     */
    FallbackModel(Context context) {
        super(context);
        fileName = "dlnm.tflite";
        versionName = "20.16";
        checksum = "c84564bf856358fbb2995c962ef5dd4a892dcaa593b61bf540324475db26afef";
        checksumAlgorithm = "SHA-256";
        modelName = "text_detection";
        versionCode = 1;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getChecksum() {
        return checksum;
    }

    @Override
    public String getChecksumAlgorithm() {
        return checksumAlgorithm;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getModelName() {
        return modelName;
    }

    private final String fileName;
    private final String versionName;
    private final String checksum;
    private final String checksumAlgorithm;
    private final String modelName;
    private final int versionCode;
}
