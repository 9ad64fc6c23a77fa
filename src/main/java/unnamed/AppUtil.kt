package unnamed

import android.app.Activity
import android.app.Application
import com.lanlator.base.utils.ListenerList
import java.lang.ref.WeakReference

/**
 * App-wide state of the base module: the application, and the activities that
 * ActivityLifecycleTracker sees.
 */
object AppUtil {
    lateinit var application: Application
    var topActivity: WeakReference<Activity>? = null
    var currentActivity: Activity? = null
    val activityList = ArrayList<Activity>()
    val startedActivities = HashSet<Int>()
    // True until the first activity starts, so that start reports onForeground.
    var isBackground = true
    val lifecycleListeners = ListenerList<ActivityLifecycleListener>()

    fun activityKey(activity: Activity): Int = System.identityHashCode(activity)

    @Suppress("UNCHECKED_CAST")
    fun <T> getSystemService(name: String): T? = application.getSystemService(name) as T?
}
