package com.valdenix.hcesdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language ("en" or "zh"), saved under PREF_0001 in APP_PREF, and applying it to a context
 * (same rules as app.analytics.LocaleUtils).
 */
public class LocaleUtils {

    private static String getSavedLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
        return preferences.getString("PREF_0001", defaultLanguage);
    }

    private static void saveLanguage(Context context, String language) {
        context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).edit().putString("PREF_0001", language).apply();
    }

    /** The saved language, or the device language when none is saved. */
    public static String getLanguage(Context context) {
        return getSavedLanguage(context, Locale.getDefault().getLanguage());
    }

    public static String getLanguageCode(Context context) {
        return getLanguage(context);
    }

    public static String getLocale(Context context) {
        return getLanguage(context);
    }

    public static String getLocaleCode(Context context) {
        return getLanguage(context);
    }

    /** Wraps a base context in the saved language, or in defaultLanguage when none is saved yet. */
    public static Context wrap(Context context, String defaultLanguage) {
        return setLanguage(context, getSavedLanguage(context, defaultLanguage));
    }

    /** Wraps a base context in the saved language (device language when none is saved). */
    public static Context applyLocale(Context context) {
        return setLanguage(context, getLanguage(context));
    }

    /** Saves the language and returns a context configured for it. */
    public static Context setLanguage(Context context, String language) {
        saveLanguage(context, language);
        return createLocaleContext(context, language);
    }

    /** Applies the language to this context's own resources (for an activity already created). */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context, String language) {
        if (context == null || language == null) return;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void setLocale(Context context, String language) {
        applyLocale(context, language);
    }

    public static void applyLanguage(Context context, String language) {
        if (context == null) return;
        saveLanguage(context, language);
        applyLocale(context, language);
    }

    private static Context createLocaleContext(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
