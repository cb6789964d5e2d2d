/*
 * Bundled-asset variant of the four_recognize model. Through its overrides it gives BundledModel
 * the asset file name, version name, SHA-256 digest, model name and format version 1. Every value
 * equals the one in FourRecognizeRemoteModel, so whichever variant FourRecognizeFactory picks
 * reports the same identity.
 */
package app.recognize;

import android.content.Context;

import models.BundledModel;

public final class FourRecognizeLocalModel extends BundledModel {

    private final String fileName = "fourrecognize.tflite";

    private final String versionName = "0.0.1.16";

    private final String hash = "55eea0d57239a7e92904fb15209963f7236bd06919275bdeb0a765a94b559c97";

    private final String hashAlgorithm = "SHA-256";

    /**
     * Carries an underscore that the file name lacks, so the two strings are not interchangeable.
     */
    private final String modelName = "four_recognize";

    private final int formatVersion = 1;

    FourRecognizeLocalModel(Context context) {
        super(context);
    }

    @Override
    protected String getAssetFileName() {
        return fileName;
    }

    @Override
    protected String getAssetHash() {
        return hash;
    }

    @Override
    protected String getAssetHashAlgorithm() {
        return hashAlgorithm;
    }

    @Override
    protected String getAssetVersionName() {
        return versionName;
    }

    @Override
    public int getFormatVersion() {
        return formatVersion;
    }

    @Override
    public String getModelName() {
        return modelName;
    }

}
