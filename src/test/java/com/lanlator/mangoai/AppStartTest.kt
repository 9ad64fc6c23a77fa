/*
 * Checks what the application sets up at process start under a given system language. A supported
 * language, Korean, becomes the language manager's locale, and the refresh footer's pulling text
 * and the high-importance event notification channel are set up. An unsupported one, French, falls
 * back to English for both the manager and the default Locale.
 */
package com.lanlator.mangoai

import android.app.NotificationManager
import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppActivityHolder
import unnamed.languageManager

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    @Config(qualifiers = "ko-rKR")
    fun startSetsUpTheProcessInTheSystemLanguage() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, AppActivityHolder.application)
        assertEquals(Locale("ko"), languageManager.locale)
        assertEquals(app.getString(com.lanlator.base.R.string.footer_pulling), ClassicsFooter.REFRESH_FOOTER_PULLING)
        val channel = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotificationChannel(app.getString(R.string.channel_event))
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun anUnsupportedSystemLanguageFallsBackToEnglish() {
        // Getting the application is enough to run its start-up, and only the locale state it
        // leaves behind is checked.
        RuntimeEnvironment.getApplication()
        assertEquals(Locale("en"), languageManager.locale)
        assertEquals(Locale("en"), Locale.getDefault())
    }
}
