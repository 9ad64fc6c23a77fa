/*
 * Drives the path from the gallery through the crop frame to the solution on a signed-in
 * MainActivity. The backend and an OCR server start for each test and are reached through
 * ApiService.baseUrl and MathPixManager.url. Each picture is drawn at page size with one line of
 * text, saved as a PNG and returned as the system picker's result; native graphics mode makes the
 * drawing and decoding produce real pixels. The tests cover the crop frame, leaving it, solving,
 * an empty crop, a server error, a closed picker and a refused permission.
 */
package com.lanlator.mangoai.page.crop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.AppRobot.waitFor
import com.lanlator.mangoai.mathpix.MathPixManager
import com.lanlator.mangoai.page.home.HomeFragment
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.solve.SolveFragment
import com.lanlator.mangoai.viewsWithText
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ru.noties.jlatexmath.JLatexMathInitProvider
import standin.BackendStandIn
import standin.OcrStandIn
import unnamed.ApiService
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropFragmentTest {
    private val backend = BackendStandIn().start()
    /**
     * Built with the backend's pix app id and key so both use the same credentials.
     */
    private val ocr = OcrStandIn(backend.pixAppId, backend.pixAppKey).start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        ApiService.baseUrl = backend.baseUrl
        MathPixManager.url = ocr.url
        // Registered under its authority before the activity launches, so formula rendering is set
        // up before a solution is shown.
        Robolectric.setupContentProvider(JLatexMathInitProvider::class.java, "com.lanlator.mangoai.jlatexmathinitprovider")
        // The token is stored before launchPastSplash so the app starts signed in.
        UserPreferences().token = backend.signIn("google-id-token")
        activity = AppRobot.launchPastSplash().get()
    }

    @After
    fun tearDown() {
        ocr.stop()
        backend.stop()
    }

    @Test
    fun aPickedPictureOpensInTheCropFrame() {
        // Granted up front so tapping the gallery button goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picture = picture("12 + 30 * 2")
        val crop = pick(Uri.fromFile(picture))!!

        val shown = crop.binding.pictureView.drawable
        // The shown drawable must keep the picture's decoded size, so nothing scaled it while
        // loading.
        assertEquals(sizeOf(picture), shown.intrinsicWidth to shown.intrinsicHeight)
        assertEquals(1, viewsWithText(app.getString(com.lanlator.base.R.string.common_drag_tips)).size)
        assertEquals(1, viewsWithText(app.getString(com.lanlator.base.R.string.common_solve)).size)
    }

    @Test
    fun cancelAndTheCrossGoBackHome() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        pick(Uri.fromFile(picture("1 + 1")))!!
        viewsWithText(app.getString(com.lanlator.base.R.string.common_cancel)).single().performClick()
        AppRobot.idle()
        assertTrue(activity.currentFragment is HomeFragment)

        val crop = pick(Uri.fromFile(picture("1 + 1")))!!
        // The cross is the only AppCompatImageView directly inside the mask layout.
        crop.binding.maskLayout.children.filterIsInstance<AppCompatImageView>().single().performClick()
        AppRobot.idle()
        assertTrue(activity.currentFragment is HomeFragment)
    }

    @Test
    fun solvingTheCropShowsTheComputedSolution() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        pick(Uri.fromFile(picture("12 + 30 * 2")))!!
        viewsWithText(app.getString(com.lanlator.base.R.string.common_solve)).single().performClick()

        val solve = waitFor { activity.currentFragment as? SolveFragment }
        // Spaces are removed because the recognised question may be spaced differently from the
        // drawn text.
        assertTrue(solve.binding.tvQuestion.text.toString(), solve.binding.tvQuestion.text.replace(Regex(" "), "").contains("12+30"))
        // 12 + 30 * 2 gives 12 + 60 = 72, so this answer shows the multiplication was done first.
        assertTrue(solve.binding.tvSolution.text.toString(), solve.binding.tvSolution.text.contains("Answer: 72"))
    }

    @Test
    fun aCropWithNothingOnItSaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // An empty string draws a blank white page, which solving must report as nothing scanned.
        pick(Uri.fromFile(picture("")))!!
        viewsWithText(app.getString(com.lanlator.base.R.string.common_solve)).single().performClick()

        assertEquals(app.getString(com.lanlator.base.R.string.common_scan_nothing), waitFor { ShadowToast.getTextOfLatestToast() })
        assertTrue(activity.currentFragment is CropFragment)
    }

    @Test
    fun aServerFailureShowsTheNetworkError() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        pick(Uri.fromFile(picture("12 + 30 * 2")))!!
        // The next pix/config request answers 500, which must show the network error and leave the
        // crop page open.
        backend.nextError["pix/config"] = 500
        viewsWithText(app.getString(com.lanlator.base.R.string.common_solve)).single().performClick()

        assertEquals(app.getString(com.lanlator.base.R.string.common_network_error), waitFor { ShadowToast.getTextOfLatestToast() })
        assertTrue(activity.currentFragment is CropFragment)
    }

    @Test
    fun closingThePickerWithoutAPictureStaysHome() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // A null uri makes pick answer RESULT_CANCELED, so no crop page appears.
        assertNull(pick(null))
        assertTrue(activity.currentFragment is HomeFragment)
    }

    @Test
    fun refusingPhotoAccessOpensNoPicker() {
        (activity.currentFragment as HomeFragment).binding.imagePickButton.performClick()
        val shadow = shadowOf(activity)
        val asked = shadow.lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())
        // The refusal is delivered to the activity with the same request code and permissions it
        // asked with.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppRobot.idle()

        // Drains every intent started for a result and checks that none is the image picker.
        assertFalse(MediaStore.ACTION_PICK_IMAGES in generateSequence { shadow.nextStartedActivityForResult }.map { it.intent.action }.toList())
        assertTrue(activity.currentFragment is HomeFragment)
    }

    private fun sizeOf(file: File) = android.graphics.BitmapFactory.decodeFile(file.path).let { it.width to it.height }

    /** Taps the gallery button on Home and answers the system picker with [uri] (null: closed without one). */
    private fun pick(uri: Uri?): CropFragment? {
        (activity.currentFragment as HomeFragment).binding.imagePickButton.performClick()
        AppRobot.idle()
        val shadow = shadowOf(activity)
        // Skips any other intents started for a result and takes the first ACTION_PICK_IMAGES
        // request; first throws if there is none.
        val request = generateSequence { shadow.nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_PICK_IMAGES }
        shadow.receiveResult(request.intent, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().setData(uri))
        AppRobot.idle()
        return activity.currentFragment as? CropFragment
    }

    /** A photo of [text] in the middle of the page, the shape of the screen, as a PNG file. */
    private fun picture(text: String): File {
        val page = activity.currentFragment!!.requireView()
        val picture = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = page.width / 10f; isAntiAlias = true; textAlign = Paint.Align.CENTER }
        // The baseline sits a third of the text size below the centre. For a 1080-wide page the
        // text size is 108 and the baseline is 36 px below the centre, so the glyphs sit roughly
        // in the middle.
        canvas.drawText(text, page.width / 2f, page.height / 2f + paint.textSize / 3, paint)
        val file = File.createTempFile("gallery", ".png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
