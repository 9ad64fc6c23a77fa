// Stand-in: a library's internal exception logger (DebugProbesInit); only the members the first commit's library code calls.
package unnamed

import android.util.Log

object ExceptionLog {
    @JvmStatic
    fun log(tag: String, e: Throwable) {
        Log.w(tag, e)
    }
}
