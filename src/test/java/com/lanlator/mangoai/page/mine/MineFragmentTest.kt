/*
 * Drives the Mine page of a running app against a local backend. It covers the profile and VIP
 * display, the invite-code dialog, navigation from the page's rows, outside links, the version
 * row, logout, back handling and the ad banner. Each test sets up the backend's user records and
 * then calls openMine, which launches the activity and taps the Mine tab. Unless told otherwise,
 * openMine also waits until the user-info request has filled in the nickname. Dialogs are found
 * under the CommonDialog tag, and links are checked by taking the next activity the application
 * started.
 */
package com.lanlator.mangoai.page.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.R
import com.lanlator.mangoai.AppRobot.waitUntil
import com.lanlator.mangoai.dialog.CommonDialog
import com.lanlator.mangoai.page.main.MainActivity
import com.google.android.gms.ads.AdView
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import unnamed.ApiService
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val backend = BackendStandIn().start()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Must run before any launch so that every request the app makes reaches the backend.
        ApiService.baseUrl = backend.baseUrl
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Signs in on the backend and stores the token in UserPreferences so the app sends it. The
     * token is returned so the test can look up the matching user record.
     */
    private fun signIn(code: String = "google-me") = backend.signIn(code).also { UserPreferences().token = it }

    /** Starts the app and taps the Mine tab; the page once its user info is shown. */
    private fun openMine(loaded: Boolean = true): MineFragment? {
        activity = AppRobot.launch().get()
        activity.binding.homeBottomNav.findViewById<View>(R.id.mineFragment).performClick()
        AppRobot.idle()
        // This is null when the tab ended on another page, such as the login page for a signed-out
        // user. Only callers that pass loaded = false should expect null.
        val mine = activity.currentFragment as? MineFragment
        // The !! makes a redirect away from Mine fail the test while it is still waiting.
        if (loaded) waitUntil { mine!!.binding.tvNickname.text.isNotEmpty() }
        return mine
    }

    private fun destination() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination!!.id

    /**
     * Returns null once the dialog is dismissed; the tests use this to check that no dialog
     * remains.
     */
    private fun MineFragment.dialog() = parentFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog?

    private fun startedUrl() = shadowOf(activity.application).nextStartedActivity.let { it.action to it.dataString }

    @Test
    fun signedInUserSeesTheirProfile() {
        val token = signIn()
        val user = backend.user(token)
        user.vip = 1
        // The expiry is in seconds: the current time in seconds plus 30 days of 86400 seconds
        // each.
        user.vipExpire = System.currentTimeMillis() / 1000 + 30 * 86400
        val mine = openMine()!!

        with(mine.binding) {
            assertEquals(user.name, tvNickname.text.toString())
            assertEquals("UID: ${user.uid}", tvUid.text.toString())
            assertEquals("Renew", tvBill.text.toString())
            // Multiplying by 1000 turns the seconds back into milliseconds before formatting the
            // date in the device's default time zone.
            val date = SimpleDateFormat("yyyy-MM-dd").format(Date(user.vipExpire * 1000))
            assertEquals("Valid until $date", tvTime.text.toString())
            assertEquals(View.VISIBLE, tvTime.visibility)
            // A VIP user is shown unlimited uses and zero reward uses.
            assertEquals("unlimited", tvSubTimes.text.toString())
            assertEquals("0", tvRewardTimes.text.toString())
            assertEquals(View.VISIBLE, crFillInviteCode.visibility)
            // With no contact link on this user record, the contact row stays hidden.
            assertEquals(View.GONE, crContactUs.visibility)
        }
        // A VIP profile must turn ads off in the stored preferences.
        assertFalse(UserPreferences().showAd)
    }

    @Test
    fun withoutVipTheUpgradePillShowsAndNoDate() {
        signIn()
        val mine = openMine()!!
        assertEquals("Upgrade", mine.binding.tvBill.text.toString())
        assertEquals(View.GONE, mine.binding.tvTime.visibility)
        // The user record is left untouched here, so the count of 3 is what the backend reports
        // for a newly signed-in user.
        assertEquals("3", mine.binding.tvSubTimes.text.toString())
    }

    @Test
    fun notSignedInLeadsToTheLoginPage() {
        openMine(loaded = false)
        AppRobot.idle()
        assertEquals(R.id.loginFragment, destination())
    }

    @Test
    fun aFailedLoadShowsTheNetworkError() {
        signIn()
        // Failing the next user/info reply must show the generic network toast and leave the
        // nickname empty.
        backend.nextError["user/info"] = 500
        val mine = openMine(loaded = false)!!
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Network error. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals("", mine.binding.tvNickname.text.toString())
    }

    @Test
    fun anAcceptedInviteCodeGivesTheRewardDialogWhichLeadsHome() {
        // A second account supplies a real invite code for the signed-in user to enter.
        val friend = backend.user(backend.signIn("google-friend"))
        val me = backend.user(signIn())
        val mine = openMine()!!

        mine.binding.crFillInviteCode.performClick()
        AppRobot.idle()
        val input = mine.dialog()!!
        assertEquals("Invite code", input.binding.tvTitle.text.toString())
        val field = input.customView as EditText
        assertEquals("Enter your friend's invite code", field.hint.toString())
        field.setText(friend.inviteCode)
        input.binding.tvConfirm.performClick()

        // The input dialog and the reward dialog share the CommonDialog tag, so the test waits for
        // a different dialog instance to be added.
        waitUntil { mine.dialog()?.isAdded == true && mine.dialog() !== input }
        val reward = mine.dialog()!!
        assertEquals("Free uses added: 3", reward.binding.tvTitle.text.toString())
        // The backend must have recorded the friend's code against the signed-in user.
        assertEquals(friend.inviteCode, me.invitedBy)
        // The invite row hides only after the accepted code has been applied to the page.
        waitUntil { mine.binding.crFillInviteCode.visibility == View.GONE }

        reward.binding.tvConfirm.performClick()
        AppRobot.idle()
        // Confirming the reward navigates to Home, and the bottom bar's selection follows.
        assertEquals(R.id.homeFragment, destination())
        assertEquals(R.id.homeFragment, activity.binding.homeBottomNav.selectedItemId)
    }

    @Test
    fun aRejectedInviteCodeShowsTheErrorAndNoReward() {
        signIn()
        val mine = openMine()!!
        mine.binding.crFillInviteCode.performClick()
        AppRobot.idle()
        val input = mine.dialog()!!
        (input.customView as EditText).setText("NOPE")
        input.binding.tvConfirm.performClick()

        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // A rejected code produces the same generic network toast, and no reward dialog is left
        // open afterwards.
        assertEquals("Network error. Please try again.", ShadowToast.getTextOfLatestToast())
        assertNull(mine.dialog())
    }

    @Test
    fun cancellingTheInviteDialogHidesTheKeyboard() {
        signIn()
        val mine = openMine()!!
        mine.binding.crFillInviteCode.performClick()
        AppRobot.idle()
        val input = mine.dialog()!!
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown on the dialog's field first, so that hiding it can be observed.
        imm.showSoftInput(input.customView, 0)
        assertTrue(shadowOf(imm).isSoftInputVisible)

        input.binding.tvCancel.performClick()
        AppRobot.idle()
        assertFalse(shadowOf(imm).isSoftInputVisible)
        assertNull(mine.dialog())
    }

    @Test
    fun rowsLeadToBillInviteAndLanguagePages() {
        signIn()
        val mine = openMine()!!
        // Each pair is a tappable view and the page it must open. After each tap the test pops the
        // back stack, so every tap starts from Mine.
        val rows = listOf(
            mine.binding.tvBill to R.id.billFragment,
            mine.binding.clSub to R.id.billFragment,
            mine.binding.crInvite to R.id.inviteFragment,
            mine.binding.clReward to R.id.inviteFragment,
            mine.binding.crLanguage to R.id.languageFragment,
        )
        for ((row, page) in rows) {
            row.performClick()
            AppRobot.idle()
            assertEquals(page, destination())
            NavHostFragment.findNavController(mine).popBackStack()
            AppRobot.idle()
            assertEquals(R.id.mineFragment, destination())
        }
    }

    @Test
    fun contactPolicyAndTermsRowsOpenTheirAddresses() {
        // Giving the user record a contact link is what makes the contact row visible.
        backend.user(signIn()).telegramLink = "https://t.me/mangoai_support"
        val mine = openMine()!!
        assertEquals(View.VISIBLE, mine.binding.crContactUs.visibility)

        mine.binding.crContactUs.performClick()
        // startedUrl takes the next started activity off Robolectric's queue, so each click is
        // checked right after it happens.
        assertEquals(Intent.ACTION_VIEW to "https://t.me/mangoai_support", startedUrl())
        mine.binding.crPrivacyPolicy.performClick()
        assertEquals(Intent.ACTION_VIEW to "https://www.app.example/privacy-policy", startedUrl())
        mine.binding.crTermsOfService.performClick()
        assertEquals(Intent.ACTION_VIEW to "https://www.app.example/terms-of-service", startedUrl())
    }

    @Test
    fun versionRowShowsTheVersionAndOpensTheStorePage() {
        signIn()
        val mine = openMine()!!
        // The version row must show 1.0.
        assertEquals("1.0", mine.binding.crVersion.binding.tvContent.text.toString())

        mine.binding.crVersion.performClick()
        // Tapping the version row opens the app's store page for its package.
        assertEquals(Intent.ACTION_VIEW to "http://play.google.com/store/apps/details?id=com.lanlator.mangoai", startedUrl())
    }

    @Test
    fun logoutClearsTheTokenAndOpensTheLoginPage() {
        signIn()
        val mine = openMine()!!
        mine.binding.crLogout.performClick()
        AppRobot.idle()
        val confirm = mine.dialog()!!
        assertEquals("Do you want to log out?", confirm.binding.tvMessage.text.toString())

        confirm.binding.tvConfirm.performClick()
        AppRobot.idle()
        // Logging out stores an empty token rather than keeping the old one.
        assertEquals("", UserPreferences().token)
        assertEquals(R.id.loginFragment, destination())
    }

    @Test
    fun backOnMineSelectsTheHomeTab() {
        signIn()
        openMine()
        // Back from Mine goes to Home rather than finishing the activity.
        activity.onBackPressed()
        AppRobot.idle()
        assertEquals(R.id.homeFragment, destination())
        assertEquals(R.id.homeFragment, activity.binding.homeBottomNav.selectedItemId)
    }

    @Test
    fun aBannerShowsWhileAdsAreOn() {
        signIn()
        val mine = openMine()!!
        // A newly signed-in user without VIP has ads on, so the pane is visible and holds an
        // AdView as its first child.
        assertEquals(View.VISIBLE, mine.binding.adPane.visibility)
        assertTrue(mine.binding.adPane.getChildAt(0) is AdView)
    }
}
