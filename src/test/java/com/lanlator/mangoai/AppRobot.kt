package com.lanlator.mangoai

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewbinding.ViewBinding
import com.lanlator.mangoai.page.main.MainActivity
import org.robolectric.Robolectric
import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.google.android.gms.ads.PlaceholderAdDialog
import unnamed.AppOpenCallback
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.BaseFragment2

/** Starts MainActivity from the launcher (or with the [intent] the app started it with) as Android does, and runs the main thread's pending work. */
object AppRobot {
    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        // Android creates the manifest's Firebase provider before the first activity; Robolectric doesn't
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanlator.mangoai.firebaseinitprovider")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        controller.get().supportFragmentManager.fragmentFactory = PagesNotYetBuilt()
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
        controller.get().supportFragmentManager.fragmentFactory = PagesNotYetBuilt()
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

    /** Runs the main thread's work until [condition] holds (replies from the stand-in servers arrive on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}

/**
 * Pages whose sources are not in the build yet are shown as an empty page, so the shell can be
 * driven before they land. Pages that are built are created as usual.
 */
class PagesNotYetBuilt : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
        super.instantiate(classLoader, className)
    } catch (e: Fragment.InstantiationException) {
        EmptyPage()
    }
}

class EmptyPage : BaseFragment2<ViewBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = FrameLayout(inflater.context)
        return ViewBinding { root }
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
