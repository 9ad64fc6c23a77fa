package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.lanlator.mangoai.page.main.MainActivity

/** The splash screen of an activity (core-splashscreen's installSplashScreen before Android 12). */
class SplashHelper(activity: Activity) {
    val controller = SplashScreenController(activity)
}

/** Whether the splash stays on screen. */
fun interface KeepSplashCondition {
    fun shouldKeepOnScreen(): Boolean
}

/** Holds the first frame back while the controller's condition keeps the splash. */
class KeepOnScreenPreDrawListener(
    private val controller: SplashScreenController,
    private val contentRoot: View,
    kind: Int,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (controller.keepOnScreenCondition.shouldKeepOnScreen()) return false
        contentRoot.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}

/** Keeps the splash, when it is asked for, until the app-open step has completed. */
class SplashCondition(private val showSplash: Boolean) : KeepSplashCondition {
    override fun shouldKeepOnScreen(): Boolean = showSplash && !AppOpenCallback.completed
}

/** Told by the app-open ad manager when its step at launch is over: the splash may go. */
class AppOpenCallback(private val activity: MainActivity) : PendingCallback {
    override fun onComplete() {
        completed = true
    }

    companion object {
        @Volatile
        var completed = false
    }
}
