/*
 * Covers the shared dialogs as the main activity shows them. processCode with 3001 or 3002 brings
 * up the usage dialog tagged CommonDialog; its confirm navigates to the bill page and its cancel
 * only dismisses it. DialogBuilder must carry its cancelable and touch-outside flags onto the
 * shown dialog. A page's showLoadingDialog must display its tips with an animated progress bar
 * until dismissDialog removes it. Each test launches through AppRobot and idles after every step
 * so fragment transactions and navigation settle.
 */
package com.lanlator.mangoai.dialog

import android.view.View
import android.widget.ProgressBar
import androidx.navigation.fragment.NavHostFragment
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.R
import com.lanlator.mangoai.viewsWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogBuilder
import unnamed.LoadingDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @Test
    fun theUsageDialogLeadsToTheBillPageOnConfirm() {
        val activity = AppRobot.launch().get()
        activity.processCode(3001)
        AppRobot.idle()

        // Looked up by the tag it was shown with; after confirm or cancel the same lookup must
        // return null.
        val dialog = activity.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(1, viewsWithText(activity.getString(com.lanlator.base.R.string.common_usage_tips)).size)
        assertEquals(1, viewsWithText(activity.getString(com.lanlator.base.R.string.common_cancel)).size)
        // single() fails unless the confirm text appears exactly once, so the click reaches the
        // only matching view.
        viewsWithText(activity.getString(com.lanlator.base.R.string.common_confirm)).single().performClick()
        AppRobot.idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("CommonDialog"))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.billFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun theUsageDialogCancelOnlyClosesIt() {
        val activity = AppRobot.launch().get()
        activity.processCode(3002)
        AppRobot.idle()
        viewsWithText(activity.getString(com.lanlator.base.R.string.common_cancel)).single().performClick()
        AppRobot.idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("CommonDialog"))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.homeFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun aDialogKeepsItsCancelableAndTouchOutsideSettings() {
        val activity = AppRobot.launch().get()
        val dialog = DialogBuilder().apply {
            message = "Copied"
            cancelable = true
            // The two flags get opposite values so each can be seen to reach the dialog on its
            // own.
            cancelOnTouchOutside = false
        }.build()
        dialog.show(activity.supportFragmentManager, "CommonDialog")
        AppRobot.idle()

        assertTrue(dialog.isCancelable)
        assertFalse(shadowOf(dialog.dialog).isCancelableOnTouchOutside)
    }

    @Test
    fun aPageShowsTheLoadingDialogWithItsTips() {
        val activity = AppRobot.launch().get()
        activity.currentFragment.showLoadingDialog(LoadingDialog("Reading the photo…"))
        AppRobot.idle()

        val tips = viewsWithText("Reading the photo…").single()
        // The progress bar is found through the tips view's parent, and a non-null animation means
        // it is animating.
        val progress = (tips.parent as View).findViewById<ProgressBar>(R.id.progress)
        assertNotNull(progress.animation)
        activity.currentFragment.dismissDialog()
        AppRobot.idle()
        assertTrue(viewsWithText("Reading the photo…").isEmpty())
    }
}
