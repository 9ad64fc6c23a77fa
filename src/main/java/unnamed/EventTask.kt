package unnamed

import android.os.Bundle
import com.lanlator.mangoai.stat.standard.AnalyticsProvider

/** Logs the analytics event [name] with its [params] (kind 1: an event of a page). */
class EventTask(private val name: String, kind: Int, private val params: Bundle?) : Runnable {
    override fun run() {
        AnalyticsProvider.getAnalytics().logEvent(name, params)
    }
}
