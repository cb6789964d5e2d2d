/*
 * Singleton provider that builds the four_recognize model: it uses the bundled class when
 * fourrecognize.tflite exists among the app assets, and the downloadable class otherwise. Both
 * branches call ModelRegistry.ensureInitialized() before constructing the model.
 */
package app.recognize;

import android.content.Context;

import models.DownloadableModel;
import models.Model;
import models.ModelAssets;
import models.ModelRegistry;
import providers.ModelProvider;

public final class FourRecognizeFactory extends ModelProvider {
    public static final FourRecognizeFactory INSTANCE = new FourRecognizeFactory();

    @Override
    public Model createModel(Context context) {
        // Declared as DownloadableModel, so the bundled class must also be assignable to this
        // type.
        DownloadableModel model;
        re.m_2.f(context, "context");
        // Use the bundled model when the asset ships with the app
        if (ModelAssets.exists(context, "fourrecognize.tflite")) {
            ModelRegistry.ensureInitialized();
            model = new FourRecognizeLocalModel(context);
        } else {
            ModelRegistry.ensureInitialized();
            model = new FourRecognizeRemoteModel(context);
        }
        return model;
    }

    private FourRecognizeFactory() {
    }

}
