/*
 * Holds fixed metadata for the model file shipped in assets: its file name, version name and code,
 * model name, and a checksum with its algorithm name. All of it is set once in the constructor and
 * returned by the overridden getters.
 */
package com.valdenix.hcesdk.assetmodel;

import android.content.Context;

import com.valdenix.hcesdk.store.BundledModelSpec;

public final class BundledModel extends BundledModelSpec {

    private final String fileName;
    private final String versionName;
    private final String checksum;
    private final String checksumAlgorithm;
    private final String modelName;
    private final int versionCode;

    /**
     * Package-private, so only code in this package can create it; the selector does so once it
     * has found the asset.
     */
    BundledModel(Context context) {
        super(context);
        fileName = "dlnm.tflite";
        versionName = "20.16";
        checksum = "c84564bf856358fbb2995c962ef5dd4a892dcaa593b61bf540324475db26afef";
        checksumAlgorithm = "SHA-256";
        modelName = "text_detection";
        versionCode = 1;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getModelName() {
        return modelName;
    }

    @Override
    protected String getFileName() {
        return fileName;
    }

    @Override
    protected String getChecksum() {
        return checksum;
    }

    @Override
    protected String getChecksumAlgorithm() {
        return checksumAlgorithm;
    }

    @Override
    protected String getVersionName() {
        return versionName;
    }
}
