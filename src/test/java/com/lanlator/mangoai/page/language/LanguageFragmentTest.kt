/*
 * Robolectric tests of the language page reached from Mine, against a backend started per test
 * instance with a token signed in at construction. Tests find rows by their visible text and read
 * which row carries the checked icon. Saving a language starts a restart intent, which the test
 * relaunches by hand. The test also replays a fresh start by resetting the locale to English and
 * rerunning App.onCreate. It then checks that the saved choice still applies and reaches the
 * backend as the user's locale.
 */
package com.lanlator.mangoai.page.language

import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import com.lanlator.mangoai.App
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.mine.MineFragment
import com.lanlator.mangoai.viewsWithText
import com.lanlator.mangoai.AppRobot.waitUntil
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.BackendStandIn
import unnamed.ApiService
import unnamed.LanguagePreferences
import unnamed.UserPreferences
import unnamed.languageManager

@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {
    private val backend = BackendStandIn().start()
    private val token = backend.signIn("google-me")
    private lateinit var app: ActivityController<MainActivity>
    /**
     * The getter reads the current controller each time, so after a relaunch it returns the new
     * activity.
     */
    private val activity get() = app.get()

    @Before
    fun setUp() {
        ApiService.baseUrl = backend.baseUrl
        UserPreferences().token = token
    }

    @After
    fun tearDown() = backend.stop()

    private fun tapTab(id: Int) {
        activity.binding.homeBottomNav.findViewById<View>(id).performClick()
        AppRobot.idle()
    }

    /** Starts the app, opens Mine, waits for its user info and taps its language row. */
    private fun openLanguagePage(): LanguageFragment {
        app = AppRobot.launch()
        tapTab(R.id.mineFragment)
        val mine = activity.currentFragment as MineFragment
        waitUntil { mine.binding.tvNickname.text.isNotEmpty() }
        mine.binding.crLanguage.performClick()
        AppRobot.idle()
        return activity.currentFragment as LanguageFragment
    }

    /**
     * The row is the parent of the only view showing that name; single() fails if the name appears
     * any number of times other than once.
     */
    private fun row(name: String) = viewsWithText(name).single().parent as View

    /**
     * A language counts as checked when its row's choice icon was created from ic_common_checked.
     */
    private fun checkedLanguages() = listOf("English", "Español", "Português", "日本語", "한국어").filter {
        shadowOf(row(it).findViewById<ImageView>(com.lanlator.base.R.id.iv_choice).drawable).createdFromResId ==
            com.lanlator.base.R.drawable.ic_common_checked
    }

    /**
     * Each text must appear exactly once on screen, and the text itself is the failure message.
     */
    private fun shows(vararg texts: String) = texts.forEach { assertEquals(it, 1, viewsWithText(it).size) }

    private fun destination() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination!!.id

    @Test
    fun japaneseSavedShowsTheAppInJapaneseNowAndAtTheNextStart() {
        val page = openLanguagePage()
        shows("Language", "Save")
        assertEquals(listOf("English"), checkedLanguages())
        // The bottom navigation is hidden while the language page is open.
        assertEquals(View.GONE, activity.binding.homeBottomNav.visibility)

        row("日本語").performClick()
        AppRobot.idle()
        assertEquals(listOf("日本語"), checkedLanguages())
        page.binding.topBar.rightTextView.performClick()

        // Saving must start a restart intent with splash set to false; the old activity is torn
        // down and that same intent relaunched.
        val restart = shadowOf(activity.application).nextStartedActivity
        assertFalse(restart.getBooleanExtra("splash", true))
        app.pause().stop().destroy()
        app = AppRobot.launch(restart)
        shows("解く", "履歴", "マイページ")
        // The locale is blanked so that the wait below sees the value sent after the relaunch, not
        // the earlier one.
        backend.user(token).locale = ""
        tapTab(R.id.mineFragment)
        shows("言語", "友達を招待", "ログアウト")
        waitUntil { backend.user(token).locale.isNotEmpty() }
        assertEquals("ja", backend.user(token).locale)

        // The next start: a new process begins in the system's language (English), then App reads the saved choice.
        languageManager.applyLocale(Locale("en"))
        // Destroying the activity, rerunning App.onCreate and launching without the restart intent
        // replays a fresh start.
        app.pause().stop().destroy()
        (activity.application as App).onCreate()
        app = AppRobot.launch()
        shows("解く", "履歴", "マイページ")
        tapTab(R.id.mineFragment)
        (activity.currentFragment as MineFragment).binding.crLanguage.performClick()
        AppRobot.idle()
        shows("言語", "保存")
        assertEquals(listOf("日本語"), checkedLanguages())
    }

    @Test
    fun backLeavesTheLanguageUnchanged() {
        val page = openLanguagePage()
        row("Español").performClick()
        AppRobot.idle()
        page.binding.topBar.binding.ivBack.performClick()
        AppRobot.idle()

        assertEquals(R.id.mineFragment, destination())
        shows("Solve", "History", "Language")
        assertEquals("", LanguagePreferences().languageCode)
        // generateSequence stops at the first null, so this drains every started intent, and none
        // may target MainActivity.
        val started = generateSequence { shadowOf(activity.application).nextStartedActivity }
        assertFalse(started.any { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun anUnsupportedSystemLanguageShowsEnglishAsTheCurrentOne() {
        openLanguagePage()
        assertEquals(listOf("English"), checkedLanguages())
        waitUntil { backend.user(token).locale.isNotEmpty() }
        assertEquals("en", backend.user(token).locale)
    }
}
