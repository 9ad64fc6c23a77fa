/*
 * Holds a window layout tracker, the executor for its work, and listener and callback slots that
 * start empty.
 */
package unnamed

import java.util.concurrent.Executor

class WindowLayoutConsumer(
    layoutInfoTracker: androidx.window.layout.WindowInfoTracker,
    executor: Executor,
) {
    val windowInfoTracker: LayoutInfoSource = layoutInfoTracker
    val executor = executor
    var layoutListener: LayoutListener? = null
    var layoutCallback: LayoutCallback? = null
}
