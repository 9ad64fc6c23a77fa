package unnamed

import LanguageManager
import LocaleDefaults

/**
 * Created on first access, with locale set to the default before any caller reads it.
 */
val languageManager by lazy { LanguageManager().apply { locale = LocaleDefaults.default } }
