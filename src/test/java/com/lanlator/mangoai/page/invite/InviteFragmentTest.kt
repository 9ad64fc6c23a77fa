/*
 * Robolectric tests of the invite page, reached through the Mine tab, against a backend started
 * per test instance. setUp signs in, stores the token and keeps the backend's record of that user.
 * A test can therefore change the user's counts, VIP state or the backend's next error before
 * openInvite launches the app. openInvite taps Mine, waits for the nickname, taps the invite row
 * and by default waits for the invite code to load. Tests then check the page's text, clipboard,
 * share intent, rules dialog, banner and error handling.
 */
package com.lanlator.mangoai.page.invite

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.AdView
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.R
import com.lanlator.mangoai.AppRobot.waitUntil
import com.lanlator.mangoai.dialog.CommonDialog
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.mine.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class InviteFragmentTest {
    private val backend = BackendStandIn().start()
    /**
     * Set by openInvite; reading it before that throws.
     */
    private lateinit var activity: MainActivity
    /**
     * The backend's record for the signed-in user; tests change it before openInvite and then
     * expect the page to show those values.
     */
    private lateinit var me: BackendStandIn.User

    @Before
    fun setUp() {
        ApiService.baseUrl = backend.baseUrl
        val token = backend.signIn("google-me")
        UserPreferences().token = token
        me = backend.user(token)
    }

    @After
    fun tearDown() = backend.stop()

    private fun destination() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination!!.id

    /** Starts the app, taps the Mine tab, waits for the profile and taps "Invite friends". */
    private fun openInvite(loaded: Boolean = true): InviteFragment {
        activity = AppRobot.launch().get()
        activity.binding.homeBottomNav.findViewById<View>(R.id.mineFragment).performClick()
        // Mine's nickname must be filled before the invite row is tapped.
        waitUntil { (activity.currentFragment as? MineFragment)?.binding?.tvNickname?.text?.isNotEmpty() == true }
        (activity.currentFragment as MineFragment).binding.crInvite.performClick()
        AppRobot.idle()
        val invite = activity.currentFragment as InviteFragment
        // Error tests pass loaded = false, since the code never arrives when the request fails.
        if (loaded) waitUntil { invite.binding.tvInviteCode.text.isNotEmpty() }
        return invite
    }

    @Test
    fun theInvitePageShowsTheUsersCodeCountsAndReward() {
        me.invitedCount = 2
        me.inviteTimes = 6
        val invite = openInvite()
        with(invite.binding) {
            assertEquals(me.inviteCode, tvInviteCode.text.toString())
            // Counts appear as plain numbers: invitedCount 2 and inviteTimes 6 show as "2" and
            // "6".
            assertEquals("2", tvInviteNum.text.toString())
            assertEquals("6", tvInviteReward.text.toString())
            assertEquals("You get 3 free uses for every friend who signs up with your code.", tvInviteRewardContent.text.toString())
        }
    }

    @Test
    fun copyPutsTheCodeOnTheClipboard() {
        val invite = openInvite()
        invite.binding.tvCopy.performClick()
        // primaryClip is null if nothing was copied, and the !! then fails the test.
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(me.inviteCode, clip.getItemAt(0).text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareOffersTheCodeInTheSystemShareSheet() {
        val invite = openInvite()
        invite.binding.tvInviteBtn.performClick()
        // The page must start a chooser whose wrapped ACTION_SEND intent carries the invite code
        // as its text.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share your invite code", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(me.inviteCode, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theRuleIconShowsTheRulesUntilGotIt() {
        val invite = openInvite()
        invite.binding.topBar.rightView.performClick()
        AppRobot.idle()
        // The rules dialog lives in the invite fragment's child manager under the tag CommonDialog
        // and must be gone after Got it.
        val rules = invite.childFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog
        assertEquals("Share your code ${me.inviteCode}: a friend who enters it after signing up earns you both 3 free uses.",
            rules.binding.tvTitle.text.toString())
        assertEquals("Got it", rules.binding.tvConfirm.text.toString())
        rules.binding.tvConfirm.performClick()
        AppRobot.idle()
        assertNull(invite.childFragmentManager.findFragmentByTag("CommonDialog"))
    }

    @Test
    fun aFreeUserSeesTheBannerAndBackReturnsToMine() {
        val invite = openInvite()
        assertEquals(View.VISIBLE, invite.binding.bannerAd.visibility)
        // For a user without VIP, the banner's first child must be an AdView.
        assertEquals(AdView::class.java, invite.binding.bannerAd.getChildAt(0).javaClass)
        invite.binding.topBar.binding.ivBack.performClick()
        AppRobot.idle()
        assertEquals(R.id.mineFragment, destination())
    }

    @Test
    fun aVipUserSeesNoBanner() {
        me.vip = 1
        // The expiry is in epoch seconds: now plus 86400 seconds, one day ahead.
        me.vipExpire = System.currentTimeMillis() / 1000 + 86400
        val invite = openInvite()
        assertEquals(View.GONE, invite.binding.bannerAd.visibility)
    }

    @Test
    fun aFailedLoadShowsTheNetworkError() {
        // A 500 on user/invite_info must show the network toast and leave the code empty.
        backend.nextError["user/invite_info"] = 500
        val invite = openInvite(loaded = false)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Network error. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals("", invite.binding.tvInviteCode.text.toString())
    }

    @Test
    fun runningOutOfUsesShowsTheUsageDialogInsteadOfTheNetworkError() {
        // With this code the page must show the usage dialog, found in the activity's fragment
        // manager rather than the invite's child manager, and no toast.
        backend.nextError["user/invite_info"] = 3001
        openInvite(loaded = false)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("CommonDialog") != null }
        val usage = activity.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog
        assertEquals(activity.getString(com.lanlator.base.R.string.common_usage_tips), usage.binding.tvTitle.text.toString())
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
