package unnamed

import java.util.Locale

/** The language used when neither a saved nor the system language is supported, and the app's other languages. */
object DefaultLocaleHolder {
    @JvmField
    val defaultLocale: Locale = Locale("en")
    val english: Locale = defaultLocale
    val japanese = Locale("ja")
    val korean = Locale("ko")
    val spanish = Locale("es")
    val portuguese = Locale("pt")
}
