/*
 * Robolectric tests of the Home camera screen, run with native graphics so drawn bitmaps hold real
 * pixels. Each test instance starts its own backend and OCR servers. setUp points the API and OCR
 * clients at them, registers a back camera, grants the camera permission and stores a signed-in
 * token, all before any activity launches. Capture tests draw the wanted text into a PNG where the
 * scan frame sits on screen and record its path in a system property. They then press the capture
 * button and wait for the solve destination or a toast.
 */
package com.lanlator.mangoai.page.home

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.navigation.fragment.NavHostFragment
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.AppRobot.waitFor
import com.lanlator.mangoai.R
import com.lanlator.mangoai.mathpix.MathPixManager
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.main.data.ProblemSolveResult
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import standin.OcrStandIn
import unnamed.ApiService
import unnamed.MaskDrawable
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeCameraTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh backend here, which
     * tearDown stops again.
     */
    private val backend = BackendStandIn().start()
    /**
     * The OCR server is built with the backend's pix app id and key, so both servers hold the same
     * credentials.
     */
    private val ocr = OcrStandIn(backend.pixAppId, backend.pixAppKey).start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ApiService.baseUrl = backend.baseUrl
        MathPixManager.url = ocr.url
        addBackCamera(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A stored token marks the user as signed in; the signed-out test blanks it again.
        UserPreferences().token = backend.signIn("google-id-token")
    }

    @After
    fun tearDown() {
        ocr.stop()
        backend.stop()
    }

    @Test
    fun aPhotoOfAProblemOpensItsSolution() {
        // 12 + 30 * 2 evaluates to 12 + 60 = 72, which the solution must contain; the question
        // check uses "12+30" with no spaces.
        val activity = launchAndPointCameraAt("12 + 30 * 2")
        val home = activity.home()
        home.binding.imageCaptureButton.performClick()

        // The lambda yields null until the current back-stack entry is the solve destination, so
        // waitFor keeps waiting until then; that entry's arguments carry the ProblemSolveResult
        // under "result".
        val result = waitFor { activity.navController().currentBackStackEntry?.takeIf { it.destination.id == R.id.solveFragment } }
            .arguments!!.getSerializable("result") as ProblemSolveResult
        assertTrue(result.question, result.question.contains("12+30"))
        assertTrue(result.solution, result.solution.contains("72"))
    }

    @Test
    fun aPhotoWithNothingOnItSaysSo() {
        // Empty text leaves the picture plain white.
        launchAndPointCameraAt("")
            .home().binding.imageCaptureButton.performClick()

        assertEquals(app.getString(com.lanlator.base.R.string.common_scan_nothing), waitFor { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun aServerFailureShowsTheNetworkError() {
        // Only the pix/config path gets the 500 status; the picture still holds a valid problem,
        // so the network toast comes from that failure.
        backend.nextError["pix/config"] = 500
        launchAndPointCameraAt("12 + 30 * 2")
            .home().binding.imageCaptureButton.performClick()

        assertEquals(app.getString(com.lanlator.base.R.string.common_network_error), waitFor { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun thePreviewRunsTheTorchSwitchesAndTheScanFrameResizesWithTheMask() {
        val home = AppRobot.launchPastSplash().get().home()
        waitFor { home.camera }
        home.binding.torchButton.performClick()
        AppRobot.idle()
        // The first tap must show the torch-off icon and the second the torch-on icon.
        assertEquals(R.drawable.ic_torch_off, shadowOf(home.binding.torchButton.drawable).createdFromResId)
        home.binding.torchButton.performClick()
        AppRobot.idle()
        assertEquals(R.drawable.ic_torch_on, shadowOf(home.binding.torchButton.drawable).createdFromResId)

        val frame = home.area
        val before = frame.width
        // These events go straight to the frame, so coordinates are relative to it. The drag
        // starts 5 px inside its bottom-right corner and moves 40 px left and 30 px down, after
        // which the frame must be narrower.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, frame.width - 5f, frame.height - 5f, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, frame.width - 45f, frame.height + 25f, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, frame.width - 45f, frame.height + 25f, 0))
        AppRobot.idle()
        assertTrue("${frame.width} < $before", frame.width < before)
        // The mask path's bounds must equal the frame's new layout rectangle, so the mask follows
        // the resize.
        val mask = RectF().also { (home.binding.maskCl.background as MaskDrawable).path!!.computeBounds(it, true) }
        assertEquals(RectF(frame.left.toFloat(), frame.top.toFloat(), frame.right.toFloat(), frame.bottom.toFloat()), mask)
    }

    @Test
    fun aSignedOutUserWhoTakesAPhotoIsSentToLogIn() {
        UserPreferences().token = ""
        val activity = AppRobot.launchPastSplash().get()
        activity.home().binding.imageCaptureButton.performClick()
        AppRobot.idle()
        // A capture with a blank token must land on the login destination.
        assertEquals(R.id.loginFragment, activity.navController().currentDestination?.id)
    }

    /** Starts the app on the Home tab, waits for the camera, and puts [text] where the scan frame is. */
    private fun launchAndPointCameraAt(text: String): MainActivity {
        val activity = AppRobot.launchPastSplash().get()
        val home = activity.home()
        waitFor { home.camera }
        // The picture is the size of the whole window, so the frame's on-screen coordinates index
        // straight into it.
        val picture = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        canvas.drawColor(Color.WHITE)
        val frame = IntArray(2).also { home.area.getLocationOnScreen(it) }
        // Text height is a third of the frame height. For a 300 px frame that is 100 px, drawn
        // from 10% of the width in, with its baseline 180 px below the frame top.
        val paint = Paint().apply { color = Color.BLACK; textSize = home.area.height / 3f; isAntiAlias = true }
        canvas.drawText(text, frame[0] + home.area.width * 0.1f, frame[1] + home.area.height * 0.6f, paint)
        val file = File.createTempFile("camera", ".png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The temp file's path goes into mangoai.camera.image before the caller presses capture.
        System.setProperty("mangoai.camera.image", file.path)
        return activity
    }

    private fun MainActivity.navController() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * single() fails the test unless exactly one HomeFragment is attached to the nav host.
     */
    private fun MainActivity.home() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<HomeFragment>().single()
}
