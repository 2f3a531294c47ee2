package thod.krishna2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/** Keeps the chosen language and gives contexts whose resources are in it. */
public class LocaleHelper {

    private static final String LANGUAGE = "LANGUAGE";

    /** The context in the kept language, or in the device's until one is chosen. */
    public static Context onAttach(Context context) {
        String language = preferences(context).getString(LANGUAGE, Locale.getDefault().getLanguage());
        return setLocale(context, language);
    }

    /** Keeps the language and returns the context with its resources in that language. */
    public static Context setLocale(Context context, String language) {
        preferences(context).edit().putString(LANGUAGE, language).apply();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("LocaleHelper", Context.MODE_PRIVATE);
    }
}
