/*
 * Reads and writes typed values in the APP_PREF SharedPreferences file, stores objects there as
 * JSON strings, and moves values from one key to another. Every write goes through apply(), so
 * in-memory values change at once and disk is written in the background. getBooleanOrDefault also
 * rewrites keys that hold a non-boolean value. migrateBooleanKey reads through it, so a migration
 * can trigger that rewrite.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.caltania.projectPCL.common.serializer.ClassTypeAdapter;
import com.caltania.projectPCL.common.serializer.ClassTypeAdapterFactory;

public class PrefsUtils {
    // A value stored as a string is rewritten as a boolean, and the converted value is returned.
    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        try {

            // getBoolean throws ClassCastException when the key holds another type, which leads
            // into the conversion below.
            return context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).getBoolean(key, defaultValue);

        } catch (ClassCastException ex) {
            // value starts as false, so a stored "false" needs no branch. "TRUE" gives true,
            // "False" gives false, and "yes" gives the default.
            boolean value = false;
            try {
                String temp = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).getString(key, "");
                if (temp != null) {
                    if (temp.toLowerCase().equals("true")) {
                        value = true;
                    } else if (!temp.toLowerCase().equals("false")) {
                        value = defaultValue;
                    }
                } else {
                    value = defaultValue;
                }
            } catch (Exception e2) {
                // Reached when the key holds neither a boolean nor a string, such as an int,
                // because getString then also throws. The default then replaces that int.
                value = defaultValue;
            }
            remove(context, key);
            putBoolean(context, key, value);
            return value;
        }
    }

    public static int getInt2(Context context, String key, Integer defaultValue) {
        // defaultValue is unboxed for getInt, so passing null throws NullPointerException.
        return context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String json = PrefsUtils.getString2(context, key);
        try {
            // A missing key reads as "" through getString2, and JSON that fails to parse is
            // caught. Both cases return null, so they cannot be told apart.
            return createGson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString2(Context context, String key) {
        return getStringOrDefault(context, key, "");
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean contains2(Context context, String key) {
        return context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).contains(key);
    }

    private static Gson createGson() {
        // Built anew on each call with the same adapters, so objects are read back with the same
        // configuration they were written with.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new ClassTypeAdapterFactory());
        builder.registerTypeAdapter(Class.class, new ClassTypeAdapter());
        return builder.create();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void remove(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void migrateBooleanKey(Context context, String oldKey, String newKey) {
        // Without the old key nothing happens, so any existing value under newKey is kept.
        if (PrefsUtils.contains2(context, oldKey)) {
            // This read may itself rewrite a string-stored old value, and in that case the
            // converted value is carried over.
            PrefsUtils.putBoolean(context, newKey, getBoolean2(context, oldKey));
            PrefsUtils.remove(context, oldKey);
        }
    }

    public static void migrateStringKey(Context context, String oldKey, String newKey) {
        if (PrefsUtils.contains2(context, oldKey)) {
            // A non-string value under oldKey makes getString throw ClassCastException, which is
            // not caught here.
            PrefsUtils.putString(context, newKey, getString2(context, oldKey));
            PrefsUtils.remove(context, oldKey);
        }
    }

    public static boolean getBoolean2(Context context, String key) {
        return getBooleanOrDefault(context, key, false);
    }

    public static <T> void putObject(Context context, String key, T object) {
        try {
            // A serialization failure is swallowed and leaves any earlier value under key. A null
            // object is stored as the text null, which getObject reads back as null.
            putString(context, key, PrefsUtils.createGson().toJson(object));
        } catch (Exception ignored) {
        }
    }
}
