/*
 * Picks the model description for a context by checking the app's assets. If an asset named
 * dlnm.tflite exists it returns a BundledModel, otherwise a FallbackModel, and it logs which case
 * applied.
 */
package com.valdenix.hcesdk.assetmodel;

import android.content.Context;
import android.util.Log;

import com.valdenix.hcesdk.store.AssetUtils;
import com.valdenix.hcesdk.store.LogUtils;
import com.valdenix.hcesdk.store.ModelSpec;

public final class AssetModelSelector extends ModelSelector {

    /**
     * The only instance, since the constructor is private.
     */
    public static final AssetModelSelector INSTANCE = new AssetModelSelector();

    @Override
    public ModelSpec selectModel(Context context) {
        if (AssetUtils.hasAsset(context, "dlnm.tflite")) {
            Log.d(LogUtils.getTag(), "Full dlnm.tflite available in assets");
            // A new model object is built on every call, and nothing is cached between calls.
            return new BundledModel(context);
        } else {
            Log.d(LogUtils.getTag(), "No dlnm.tflite available in assets");
            return new FallbackModel(context);
        }
    }

    private AssetModelSelector() { }
}
