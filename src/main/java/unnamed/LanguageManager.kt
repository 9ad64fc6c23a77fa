package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.LocaleList
import com.lanlator.mangoai.page.main.MainActivity
import java.util.Locale

/**
 * Created on first access, with locale set to the default before any caller reads it.
 */
val languageManager by lazy { LanguageManager().apply { locale = DefaultLocaleHolder.defaultLocale } }

/** The app's language: the locale of its texts and of each request's X-LOCALE, applied to the process and its resources. */
class LanguageManager {
    lateinit var locale: Locale

    fun applyLocale(locale: Locale) {
        this.locale = locale
        Locale.setDefault(locale)
        LocaleList.setDefault(LocaleList(locale))
        val resources = AppActivityHolder.application.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** Saves the chosen language, applies it and starts the app's activity again, without the splash, so its pages show it. */
    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        LanguagePreferences().apply {
            languageCode = locale.language
            languageCountry = locale.country
            languageVariant = locale.variant
        }
        applyLocale(locale)
        context.startActivity(
            Intent(context, MainActivity::class.java).putExtra("splash", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    companion object {
        val supportedLocales: Collection<Locale> = listOf(
            DefaultLocaleHolder.english,
            DefaultLocaleHolder.japanese,
            DefaultLocaleHolder.korean,
            DefaultLocaleHolder.spanish,
            DefaultLocaleHolder.portuguese,
        )
    }
}
