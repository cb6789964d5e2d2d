/*
 * Download variant of the char_recognize model, giving DownloadableModel the file name, version
 * name, SHA-256 digest, model name and format version 1. Unlike the bundled class, it overrides
 * the public getters instead of the protected getAsset hooks. The values are identical, so both
 * variants describe the same model file.
 */
package app.recognize;

import android.content.Context;

import models.DownloadableModel;

public final class CharRecognizeRemoteModel extends DownloadableModel {

    private final String fileName = "char_recognize.tflite";

    private final String versionName = "4.147.0.94.16";

    private final String hash = "0693bf1962715e32f8d85ffefd8be9971d84ed554f25f4060aca2ca1f82c955b";

    private final String hashAlgorithm = "SHA-256";

    private final String modelName = "char_recognize";

    private final int formatVersion = 1;

    CharRecognizeRemoteModel(Context context) {
        super(context);
    }

    @Override
    public String getVersionName() {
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

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getHash() {
        return hash;
    }

    @Override
    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

}
