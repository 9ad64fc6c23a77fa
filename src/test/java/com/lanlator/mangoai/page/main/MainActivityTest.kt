/*
 * Exercises MainActivity as the shell around the navigation graph: the bottom bar's three tabs,
 * back handling, status-bar padding and the notification permission request. Each test launches
 * the activity through AppRobot and reads the current destination from the NavHostFragment's
 * controller through a local extension. The bar's selected item and the destination are checked
 * separately because they can differ. For example, History sends a signed-out user to the login
 * page while the History tab stays selected.
 */
package com.lanlator.mangoai.page.main

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination!!.id

    @Test
    fun theShellShowsTheHomeTabAndSwitchesTabs() {
        val activity = AppRobot.launch().get()
        val bar = activity.binding.homeBottomNav
        assertEquals(View.VISIBLE, bar.visibility)
        // Titles are read in menu order, so reordering the menu also fails this check.
        assertEquals(listOf("Solve", "History", "Me"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        assertEquals(R.id.homeFragment, bar.selectedItemId)
        assertEquals(R.id.homeFragment, activity.destination())

        bar.findViewById<View>(R.id.historyFragment).performClick()
        AppRobot.idle()
        // History without a signed-in user leads on to the login page
        assertEquals(R.id.loginFragment, activity.destination())
        assertEquals(R.id.historyFragment, bar.selectedItemId)

        // The bill page is opened by calling setupBill directly, and it must hide the bottom bar.
        activity.setupBill()
        AppRobot.idle()
        assertEquals(R.id.billFragment, activity.destination())
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun backGoesFromATabToHomeAndFromHomeOutOfTheApp() {
        val activity = AppRobot.launch().get()
        activity.binding.homeBottomNav.findViewById<View>(R.id.historyFragment).performClick()
        AppRobot.idle()

        // The first back press from a tab returns to Home and keeps the activity alive; the
        // second, from Home, finishes the activity.
        activity.onBackPressed()
        AppRobot.idle()
        assertEquals(R.id.homeFragment, activity.destination())
        assertEquals(R.id.homeFragment, activity.binding.homeBottomNav.selectedItemId)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        AppRobot.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theStatusBarPaddingGoesAboveTheContent() {
        val activity = AppRobot.launch().get()
        val view = View(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            setPadding(0, 5, 0, 7)
        }
        // The status bar height depends on Robolectric's display, so the test compares against the
        // height that results rather than a constant. The offset of 10 is included in that height.
        activity.setStatusBarPadding(10, view)
        // the height is the status bar's plus the offset; the top padding grows by the same
        assertEquals(5 + view.layoutParams.height, view.paddingTop)
        // Only the top padding changes; the bottom padding stays at 7.
        assertEquals(7, view.paddingBottom)
    }

    @Test
    fun theNotificationPermissionIsAsked() {
        // asked on create, before the Home page asks for the camera
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // Only create() runs, so no later lifecycle step or fragment can make a request that
        // becomes the last one recorded.
        val activity = controller.create().get()
        val request = shadowOf(activity).lastRequestedPermission
        // The request must contain the notification permission and nothing else.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
    }
}
