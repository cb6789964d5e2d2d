/*
 * Bundled-asset variant of the char_recognize model. Through its overrides it gives BundledModel
 * the asset file name, version name, SHA-256 digest, model name and format version 1. Every value
 * equals the one in CharRecognizeRemoteModel, so whichever variant CharRecognizeFactory picks
 * reports the same identity.
 */
package app.recognize;

import android.content.Context;

import models.BundledModel;

public final class CharRecognizeLocalModel extends BundledModel {

    private final String fileName = "char_recognize.tflite";

    private final String versionName = "4.147.0.94.16";

    private final String hash = "0693bf1962715e32f8d85ffefd8be9971d84ed554f25f4060aca2ca1f82c955b";

    private final String hashAlgorithm = "SHA-256";

    private final String modelName = "char_recognize";

    private final int formatVersion = 1;

    /**
     * Package-private, so instances are created by code in app.recognize, such as
     * CharRecognizeFactory.
     */
    CharRecognizeLocalModel(Context context) {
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
