/*
 * Checks when the app starts a Play in-app update at launch, using Play Core's
 * FakeAppUpdateManager installed through AdConfig.updateManagerHolder. playStoreOffers must run
 * before AppRobot.launch: it fixes the clock, marks an update as available with a given type and
 * priority, and installs the fake. Each test then drives the fake's user and download steps and
 * reads its flags for which flow is visible. The rules checked are that priority 4 forces the
 * immediate flow, that priority 2 offers only the flexible flow, that a rejected offer returns
 * only after a day, and that a finished download offers a restart.
 */
package com.lanlator.mangoai.page.main

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.viewsWithText
import android.os.SystemClock
import android.text.format.DateUtils
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AdConfig
import unnamed.UpdateManagerHolder

@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    /**
     * One fake per test instance; its flags record which update flow the app has started.
     */
    private val update = FakeAppUpdateManager(RuntimeEnvironment.getApplication())

    private fun playStoreOffers(type: Int, priority: Int) {
        // Fixing the clock gives the once-a-day test a known starting point to move exactly one
        // day forward from.
        SystemClock.setCurrentTimeMillis(NOON)
        // The first argument is the offered version code, and the second limits which update type
        // is allowed.
        update.setUpdateAvailable(2, type)
        update.setUpdatePriority(priority)
        // The holder is static state that the app reads at launch, so it has to be set before
        // AppRobot.launch.
        AdConfig.updateManagerHolder = UpdateManagerHolder { update }
    }

    companion object {
        /**
         * A fixed noon, expressed as epoch milliseconds in the system time zone.
         */
        private val NOON = ZonedDateTime.of(2026, 12, 17, 12, 0, 0, 0, ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    @After
    fun noFakePlayStore() {
        // Clears the static holder so the fake does not carry over into later tests.
        AdConfig.updateManagerHolder = null
    }

    @Test
    fun aPriorityFourImmediateUpdateStartsAtLaunch() {
        playStoreOffers(AppUpdateType.IMMEDIATE, 4)
        AppRobot.launch()
        assertTrue(update.isImmediateFlowVisible)
    }

    @Test
    fun aLowerPriorityUpdateIsNotForced() {
        playStoreOffers(AppUpdateType.IMMEDIATE, 0)
        AppRobot.launch()
        // Priority 0 must not open the immediate flow, even though only the IMMEDIATE type is
        // allowed.
        assertFalse(update.isImmediateFlowVisible)

        // both types allowed: priority 2 offers the flexible update only
        update.setUpdateAvailable(2)
        update.setUpdatePriority(2)
        AppRobot.launch()
        assertFalse(update.isImmediateFlowVisible)
        assertTrue(update.isConfirmationDialogVisible)
    }

    @Test
    fun aPriorityTwoFlexibleUpdateIsOfferedOnceADay() {
        playStoreOffers(AppUpdateType.FLEXIBLE, 2)
        AppRobot.launch()
        assertTrue(update.isConfirmationDialogVisible)

        // After the user rejects the offer, a relaunch at the same clock time must not show the
        // dialog again.
        update.userRejectsUpdate()
        AppRobot.launch()
        assertFalse(update.isConfirmationDialogVisible)

        // Exactly one day later, the same offer appears again.
        SystemClock.setCurrentTimeMillis(NOON + DateUtils.DAY_IN_MILLIS)
        AppRobot.launch()
        assertTrue(update.isConfirmationDialogVisible)
    }

    @Test
    fun aDownloadedUpdateOffersARestartThatInstallsIt() {
        playStoreOffers(AppUpdateType.FLEXIBLE, 2)
        val controller = AppRobot.launch()
        update.userAcceptsUpdate()
        update.downloadStarts()
        update.downloadCompletes()
        // The restart prompt is checked only after a pause/resume cycle and an idle, so the
        // activity has resumed since the download completed.
        controller.pause().resume()
        AppRobot.idle()

        val activity = controller.get()
        assertEquals(1, viewsWithText(activity.getString(com.lanlator.base.R.string.common_update_content)).size)
        val restart = viewsWithText(activity.getString(com.lanlator.base.R.string.common_restart)).single()
        // The restart action must be drawn in the app's main colour.
        assertEquals(activity.getColor(com.lanlator.mangoai.R.color.main), restart.currentTextColor)
        restart.performClick()
        AppRobot.idle()
        // Tapping restart must reach the fake's install step.
        assertTrue(update.isInstallSplashScreenVisible)
    }
}
