/*
 * Decides once, at construction, whether data collection is on, and caches the answer in a field
 * that isDataCollectionEnabled returns under the object lock. A flag stored in a private
 * preferences file, named from a fixed prefix plus persistenceKey, takes priority. If that flag is
 * absent, the app manifest's meta-data entry with the same key is read instead. Any missing
 * package manager, application info, meta-data or key, or a failed package lookup, yields true.
 */
package com.valdenix.hcesdk.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valdenix.hcesdk.content.ContextHelper;
import com.valdenix.hcesdk.events.EventPublisher;

public class DataCollectionConfig {
    private final SharedPreferences prefs;

    private boolean dataCollectionEnabled;
    private final EventPublisher config;
    private final Context appContext;

    public DataCollectionConfig(Context appContext, String persistenceKey, EventPublisher config) {
        this.appContext = unwrapContext(appContext);
        this.prefs = this.appContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.config = config;
        this.dataCollectionEnabled = loadCollectionEnabled();
    }

    private static Context unwrapContext(Context appContext) {
        return ContextHelper.getBaseContext(appContext);
    }

    private boolean loadCollectionEnabled() {
        // contains() is checked first so that a stored false is told apart from no stored value,
        // which is why the default of true on the next line is never used.
        if (this.prefs.contains("firebase_data_collection_default_enabled")) {
            return this.prefs.getBoolean("firebase_data_collection_default_enabled", true);
        }
        return readManifestCollectionFlag();
    }

    private boolean readManifestCollectionFlag() {
        try {
            PackageManager pm = this.appContext.getPackageManager();
            if (pm != null) {
                // The meta-data bundle this requests is what the following lines read the flag
                // from.
                ApplicationInfo ai = pm.getApplicationInfo(this.appContext.getPackageName(), 128);
                if (ai != null && ai.metaData != null) {
                    if (ai.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        return ai.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                    // Meta-data exists but has no such key, so collection defaults to enabled.
                    return true;
                }
                return true;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public synchronized boolean isDataCollectionEnabled() {
        return this.dataCollectionEnabled;
    }
}
