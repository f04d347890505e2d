package com.sydato.survey.model;

import java.util.HashMap;
import java.util.Locale;

/**
 * A text in several languages, keyed by language code ({"en": "...", "fr": "..."}).
 */
public class LocalizedText extends HashMap<String, String> {

    public static final String DEFAULT_LANGUAGE = "en";

    /**
     * The text in the device's language, else in English, else in any language there is.
     */
    public String getWithDefaultLocale() {
        String text = get(Locale.getDefault().getLanguage());
        if (text == null) {
            text = get(DEFAULT_LANGUAGE);
        }
        if (text == null && !isEmpty()) {
            text = values().iterator().next();
        }
        return text == null ? "" : text;
    }
}
