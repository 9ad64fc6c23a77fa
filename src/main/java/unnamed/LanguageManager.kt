package unnamed

import java.util.Locale

/**
 * Created on first access, with locale set to the default before any caller reads it.
 */
val languageManager by lazy { LanguageManager().apply { locale = DefaultLocaleHolder.defaultLocale } }

/** The app's language: the locale of its texts and of each request's X-LOCALE. */
class LanguageManager {
    lateinit var locale: Locale
}
