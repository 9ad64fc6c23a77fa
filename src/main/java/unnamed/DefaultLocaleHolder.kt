package unnamed

import java.util.Locale

/** The language used when neither a saved nor the system language is supported. */
object DefaultLocaleHolder {
    @JvmField
    val defaultLocale: Locale = Locale("en")
}
