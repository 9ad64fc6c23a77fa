package com.lanlator.mangoai

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lanlator.mangoai.page.main.MainActivity
import org.robolectric.Robolectric
import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.google.android.gms.ads.PlaceholderAdDialog
import unnamed.AppOpenCallback
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity from the launcher (or with the [intent] the app started it with) as Android does, and runs the main thread's pending work. */
object AppRobot {
    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        // Android creates the manifest's Firebase provider before the first activity; Robolectric doesn't
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanlator.mangoai.firebaseinitprovider")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        controller.setup()
        idle()
        return controller
    }

    /**
     * As [launch], for tests that draw (@GraphicsMode(NATIVE)): there the activity is made visible only once the
     * splash is gone, that is, after the app-open ad at launch has been watched to its end.
     */
    fun launchPastSplash(): ActivityController<MainActivity> {
        // Android creates the manifest's providers before the first activity; Robolectric doesn't
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lanlator.mangoai.androidx-startup")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanlator.mangoai.firebaseinitprovider")
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.create().start().postCreate(null).resume()
        idle()
        PlaceholderAdDialog.showing?.finishWatching()
        idle()
        check(AppOpenCallback.completed) { "the splash is still waiting for the app-open step" }
        controller.visible().topActivityResumed(true)
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main thread until [value] gives something (servers, OCR and the camera work off other threads). */
    fun <T> waitFor(value: () -> T?): T {
        repeat(300) {
            idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        return value() ?: throw AssertionError("nothing came")
    }

    /** Runs the main thread's work until [condition] holds. */
    fun waitUntil(condition: () -> Boolean) {
        waitFor { true.takeIf { condition() } }
    }
}

/** The views on screen (every window of the app) whose text is [text]. */
fun viewsWithText(text: String): List<android.widget.TextView> =
    windowRoots().flatMap { root -> textViews(root) }.filter { it.isShown && it.text.toString() == text }

fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    return (field.get(global) as List<View>).toList()
}

private fun textViews(view: View): List<android.widget.TextView> = when (view) {
    is android.widget.TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}
