/*
 * Filters window layout updates per activity and passes one to the wrapped callback only when it
 * differs from the layout last stored for that activity. A lock guards the map, and weak keys let
 * entries go once an activity is collected.
 */
package unnamed

import android.app.Activity
import androidx.window.layout.WindowLayoutInfo
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ActivityLayoutListener(callbackInterface: LayoutChangeHandler) : LayoutCallback {
    private val delegate: LayoutCallback = callbackInterface

    private val lock = ReentrantLock()
    private val layoutByActivity = WeakHashMap<Activity, WindowLayoutInfo>()

    override fun onLayoutChanged(activity: Activity, newLayout: WindowLayoutInfo) {
        lock.withLock {
            // An activity's first update always passes, because the lookup yields null. An equal
            // repeat returns early, so the delegate sees no duplicates.
            if (newLayout == layoutByActivity[activity]) return

            layoutByActivity[activity] = newLayout
        }
        // The delegate is notified outside the lock
        delegate.onLayoutChanged(activity, newLayout)
    }
}
