/*
 * Static helpers that read and write typed values in the private "APP_PREF" SharedPreferences
 * file, plus JSON storage of objects and moving values from an old key to a new one. Every method
 * opens that same file by name, so all keys share one namespace. Writes go through an editor with
 * apply(), which updates the in-memory values at once and saves to disk in the background. Boolean
 * reads recover from a value stored as a string by parsing it and storing it again as a boolean.
 * The one-line methods at the end only delegate to the main accessors.
 */
package com.valdenix.hcesdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.caltania.projectPCL.common.serializer.ClassTypeAdapter;
import com.caltania.projectPCL.common.serializer.ClassTypeAdapterFactory;

public abstract class SharedPrefsHelper {

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBooleanOrDefault(context, key, false);
    }

    /**
     * SharedPreferences.getBoolean throws ClassCastException when the key holds another type; the
     * fallback then reads it as a string and maps "true"/"false" in any case to a boolean. Any
     * other text, or a non-string value whose getString also throws, gives defaultValue. The
     * result is stored back under the key in every fallback case, so stored "TRUE" becomes boolean
     * true, and stored "yes" becomes defaultValue for good.
     */
    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        boolean result;
        try {
            result = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
                    .getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            // The value was stored as a string: convert it and store it again as a boolean
            try {
                String s = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
                        .getString(key, "");
                if (s != null)
                    result = s.toLowerCase().equals("true") ? true : s.toLowerCase().equals("false") ? false : defaultValue;
                else
                    result = defaultValue;
            } catch (Exception ex) {
                result = defaultValue;
            }
            // The put is queued after the remove, so the key ends up holding the boolean and the
            // next read takes the plain path.
            remove(context, key);
            putBoolean(context, key, result);
            return result;
        }
        return result;
    }

    public static int getInt(Context context, String key, Integer defaultValue) {
        // The Integer default is unboxed for the call, so passing null throws
        // NullPointerException. Unlike the boolean read, a stored value of another type is not
        // converted here.
        return context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * A missing key reads as the empty string, which Gson turns into null, and any parse failure
     * also returns null. So null means either absent or unreadable.
     */
    public static Object getObject(Context context, String key, Class type) {
        String json = getString(context, key);
        try {
            Gson gson = createGson();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Missing keys read as the empty string, not null.
     */
    public static String getString(Context context, String key) {
        return getStringOrDefault(context, key, "");
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).contains(key);
    }

    /**
     * Builds a new Gson on every call. The extra factory and adapter let values of type Class be
     * written and read, which plain Gson rejects.
     */
    private static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new ClassTypeAdapterFactory());
        gsonBuilder.registerTypeAdapter(Class.class, new ClassTypeAdapter());
        return gsonBuilder.create();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor prefEditor = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).edit();
        prefEditor.putBoolean(key, value);
        prefEditor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor prefEditor = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).edit();
        prefEditor.putInt(key, value);
        prefEditor.apply();
    }

    /**
     * Stores the object as a JSON string under the key. If serialization throws, nothing is
     * written and the previous value stays.
     */
    public static void putObject(Context context, String key, Object value) {
        try {
            Gson gson = createGson();
            String json = gson.toJson(value);
            putString(context, key, json);
        } catch (Exception e) {
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor prefEditor = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).edit();
        prefEditor.putString(key, value);
        prefEditor.apply();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor prefEditor = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).edit();
        prefEditor.remove(key);
        prefEditor.apply();
    }

    /**
     * Runs only when oldKey exists. Reading through getBoolean converts a string-stored value, and
     * any value already under key is overwritten. The old key is removed last.
     */
    public static void migrateBoolean(Context context, String oldKey, String key) {
        if (contains(context, oldKey)) {
            boolean value = getBoolean(context, oldKey);
            putBoolean(context, key, value);
            remove(context, oldKey);
        }
    }

    /**
     * Same order as migrateBoolean. getString throws ClassCastException if oldKey holds a
     * non-string value.
     */
    public static void migrateString(Context context, String oldKey, String key) {
        if (contains(context, oldKey)) {
            String value = getString(context, oldKey);
            putString(context, key, value);
            remove(context, oldKey);
        }
    }

    // Names other callers use for the accessors above (version skew)
    public static String getString4(Context context, String key) { return getString(context, key); }
    public static String getStringPreference(Context context, String key) { return getString(context, key); }
    public static boolean getBoolean2(Context context, String key) { return getBoolean(context, key); }
    public static boolean getBooleanPreference(Context context, String key) { return getBoolean(context, key); }
    public static boolean getBoolean(Context context, String key, boolean defaultValue) { return getBooleanOrDefault(context, key, defaultValue); }
    public static boolean getSharedPrefs(Context context, String key, boolean defaultValue) { return getBooleanOrDefault(context, key, defaultValue); }
    public static void setSharedPref(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static int getInt2(Context context, String key, Integer defaultValue) { return getInt(context, key, defaultValue); }
    public static int getInteger(Context context, String key, Integer defaultValue) { return getInt(context, key, defaultValue); }
}
