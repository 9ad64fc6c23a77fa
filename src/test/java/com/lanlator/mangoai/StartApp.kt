package com.lanlator.mangoai

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import com.lanlator.mangoai.mathpix.MathPixManager
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.BackendStandIn
import standin.OcrStandIn
import unnamed.ApiService

/**
 * The start command (README): launches the app as Android does (the manifest's App, then
 * MainActivity from the launcher), with the backend and OCR stand-ins running, and writes what the first screen shows: target/start.png and
 * its visible texts, target/start.txt. Run on its own: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val backend = BackendStandIn().start()
        ApiService.baseUrl = backend.baseUrl
        MathPixManager.url = OcrStandIn(backend.pixAppId, backend.pixAppKey).start().url
        val activity = AppRobot.launchPastSplash().get()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start.txt").writeText(visibleTexts(decor).joinToString("\n", postfix = "\n"))
        println("start: ${decor.width}x${decor.height} -> target/start.png, target/start.txt")
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
