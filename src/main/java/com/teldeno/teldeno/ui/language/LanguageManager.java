/*
 * Stores the app language code in the default shared preferences and applies it to Android
 * resources. setLocale saves the code and then updates the given context's resources in place.
 * attachBaseContext reads the saved code and returns a new context built for that locale, without
 * saving. Both paths also replace the JVM default Locale.
 */
package com.teldeno.teldeno.ui.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LanguageManager {

    private static final String LANGUAGE_KEY = "language_key";

    // 设置语言
    public static void setLocale(Context context, String language) {
        // 保存语言设置
        persistLanguage(context, language);
        // 更新资源配置
        updateResources(context, language);
    }

    // 持久化设置语言
    private static void persistLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(LANGUAGE_KEY, language)
                .apply();
    }

    // 获取当前语言
    public static String getLanguage(Context context) {
        // Falls back to the device's current language code when no choice has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }

    // 更新资源配置
    private static void updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // The process-wide default changes as well, which affects locale-sensitive formatting
        // everywhere, not only resources.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        // 更新资源配置
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // 返回应用了已保存语言设置的 Context
    public static Context attachBaseContext(Context context) {
        String language = getLanguage(context);
        return updateBaseContextLocale(context, language);
    }

    // 更新 Context 的语言设置
    private static Context updateBaseContextLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        // 使用新的配置创建 Context
        return context.createConfigurationContext(configuration);
    }
}
