/*
 * Download variant of the four_recognize model, giving DownloadableModel the file name, version
 * name, SHA-256 digest, model name and format version 1. It overrides the public getters rather
 * than the protected getAsset hooks, but it holds values identical to the bundled class.
 */
package app.recognize;

import android.content.Context;

import models.DownloadableModel;

public final class FourRecognizeRemoteModel extends DownloadableModel {

    private final String fileName = "fourrecognize.tflite";

    private final String versionName = "0.0.1.16";

    private final String hash = "55eea0d57239a7e92904fb15209963f7236bd06919275bdeb0a765a94b559c97";

    private final String hashAlgorithm = "SHA-256";

    private final String modelName = "four_recognize";

    private final int formatVersion = 1;

    FourRecognizeRemoteModel(Context context) {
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
