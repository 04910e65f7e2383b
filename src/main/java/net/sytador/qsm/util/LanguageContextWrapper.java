package net.sytador.qsm.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Context whose resources follow the language chosen in the settings (QsmPreference.getLanguage()).
 */
public class LanguageContextWrapper extends ContextWrapper {

    public LanguageContextWrapper(Context base) {
        super(base);
    }

    /**
     * Without a saved language the given context is returned unchanged.
     */
    public static Context wrap(Context context) {
        String language = QsmPreference.getInstance(context).getLanguage();
        if (TextUtils.isEmpty(language)) {
            return context;
        }

        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return new LanguageContextWrapper(context.createConfigurationContext(config));
    }
}
