/*
 * Saves a language code under PREF_0001 in the APP_PREF preferences. It applies the code by
 * setting the process default Locale and returning a Context created with that locale. Both apply
 * methods go through setLanguage, so even a fallback default gets saved. With nothing stored,
 * applyLanguageWithDefault(ctx, "en") saves en, and a later call with "fr" still yields English.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtils
{
    private static String getSavedLanguage(Context context, String defaultLanguage)
    {
        SharedPreferences preferences = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
        return preferences.getString("PREF_0001", defaultLanguage);
    }

    public static Context applySavedLanguage(Context context)
    {
        return setLanguage(context, getSavedLanguage(context, Locale.getDefault().getLanguage()));
    }

    public static Context applyLanguageWithDefault(Context context, String defaultLanguage)
    {
        return setLanguage(context, getSavedLanguage(context, defaultLanguage));
    }

    private static void saveLanguage(Context context, String language)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("PREF_0001", language);
        editor.apply();
    }

    public static Context setLanguage(Context context, String language)
    {
        saveLanguage(context, language);
        return applyLocale(context, language);
    }

    private static Context applyLocale(Context context, String localeName)
    {
        // The whole string becomes the language, so a tag such as en-US is not split into language
        // and country.
        Locale locale = new Locale(localeName);
        // setDefault changes the locale for the whole process, not only for this context.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    public static String getLanguage2 (final Context context)
    {
        return getSavedLanguage(context, Locale.getDefault().getLanguage());
    }
}
