/*
 * Checks that starting the app with a signed-in session sends a push token to the backend and
 * stores that same token locally. The test signs in, saves the session token, launches the app,
 * then polls until both sides hold a token.
 */
package com.lanlator.mangoai.push

import com.lanlator.mangoai.AppRobot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn
import unnamed.ApiService
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val backend = BackendStandIn().start()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aSignedInStartSendsThePushTokenToTheBackendAndKeepsIt() {
        ApiService.baseUrl = backend.baseUrl
        val token = backend.signIn("google-id-token")
        UserPreferences().token = token

        AppRobot.launch()
        // Polls up to 200 rounds, draining the app's loopers and sleeping 50 ms each time, which
        // is about 10 seconds. It stops early once both tokens are non-empty; otherwise the
        // assertions below fail.
        for (i in 0 until 200) {
            if (backend.user(token).fcmToken.isNotEmpty() && UserPreferences().fcmToken.isNotEmpty()) break
            AppRobot.idle()
            Thread.sleep(50)
        }

        assertTrue(backend.user(token).fcmToken.isNotEmpty())
        assertEquals(backend.user(token).fcmToken, UserPreferences().fcmToken)
    }
}
