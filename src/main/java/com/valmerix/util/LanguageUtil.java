package com.valmerix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/** The app's own language choice (a language code in the preference app_language). */
public final class LanguageUtil {

    /** Chooses the app's language (a language code such as "en" or "hi"); it applies from the next screen. */
    public static void setLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("app_language", language).apply();
    }

    /** The context in the chosen language; unchanged while none is chosen. */
    public static Context wrap(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("app_language", "");
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return context.createConfigurationContext(config);
    }
}
