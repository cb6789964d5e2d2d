/*
 * Singleton provider that builds the char_recognize model: it uses the bundled class when
 * char_recognize.tflite exists among the app assets, and the downloadable class otherwise. Both
 * branches call ModelRegistry.ensureInitialized() before constructing the model.
 */
package app.recognize;

import android.content.Context;

import models.DownloadableModel;
import models.Model;
import models.ModelAssets;
import models.ModelRegistry;
import providers.ModelProvider;

public final class CharRecognizeFactory extends ModelProvider {
    public static final CharRecognizeFactory INSTANCE = new CharRecognizeFactory();

    @Override
    public Model createModel(Context context) {
        // Declared as DownloadableModel, so the bundled class must also be assignable to this
        // type.
        DownloadableModel model;
        re.m_2.f(context, "context");
        // Use the bundled model when the asset ships with the app
        if (ModelAssets.exists(context, "char_recognize.tflite")) {
            ModelRegistry.ensureInitialized();
            model = new CharRecognizeLocalModel(context);
        } else {
            ModelRegistry.ensureInitialized();
            model = new CharRecognizeRemoteModel(context);
        }
        return model;
    }

    private CharRecognizeFactory() {
    }

}
