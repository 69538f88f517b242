package com.talnora.os.global.cs.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageUtils {

    /**
     * @return a context like the given one whose resources are in the given language and country
     */
    public static Context wrap(Context context, String language, String country) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language, country));
        return context.createConfigurationContext(configuration);
    }
}
