// Stand-in: the library types TaskDispatcher's merged lambdas name (Material's CornerSize family, RxJava's
// functions and listeners, Google datatransport's SQLite event store, transport context and priority mapping, RxJava's
// list source, Facebook's login result, auto-log settings, error-report files, ANR watcher, crash handler and Graph
// request batch); only the members that code calls.
package unnamed

import android.database.Cursor
import com.google.android.datatransport.Priority
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** Material's CornerSize. */
interface CornerValue

/** Material's AbsoluteCornerSize. */
open class FixedCornerValue(@JvmField val value: Float) : CornerValue

/** Material's ClampedCornerSize. */
class ClampedCornerValue(value: Float) : FixedCornerValue(value)

/** Material's CornerSizeUnaryOperator. */
interface CornerAdjuster {
    fun adjustCorner(oo: CornerValue): CornerValue
}

/** The function interfaces TaskDispatcher's `apply` serves (datatransport's Function, RxJava's Function). */
interface CursorFunction { fun apply(o: Any?): Any? }
interface ReportTransformer { fun apply(o: Any?): Any? }
interface ValueFunction { fun apply(o: Any?): Any? }
interface MappingFunction { fun apply(o: Any?): Any? }
interface ErrorFunction { fun apply(o: Any?): Any? }

/** Play services' OnSuccessListener-style result listener. */
interface ResultListener { fun onResult(o: Any?) }

/** Play services' OnFailureListener. */
interface FailureListener { fun onFailure(e: Exception) }

/** Google datatransport's SQLiteEventStore: its encoding and the cursor helper. */
object EventStore {
    @JvmField val defaultEncoding = "proto"

    /** Applies [function] to [cursor] and closes it. */
    @JvmStatic
    fun withCursor(cursor: Cursor, function: CursorFunction): Any? = cursor.use { function.apply(it) }
}

/** Google datatransport's TransportContext. */
class TransportInfo(val backendName: String?, val priority: Priority?, val extras: ByteArray?) {
    class Builder {
        var backendName: String? = null
        var priority: Priority? = null
        var extras: ByteArray? = null

        fun setBackendName(name: String?) = apply { backendName = name }
        fun setPriority(p: Priority?) = apply { priority = p }
        fun build() = TransportInfo(backendName, priority, extras)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** Google datatransport's PriorityMapping. */
object PriorityMapping {
    @JvmStatic
    fun fromValue(value: Int): Priority =
        Priority.values().getOrNull(value) ?: throw IllegalArgumentException("Unknown Priority for value $value")
}

/** RxJava's Flowable.fromIterable over a list. */
class ListSource(@JvmField val items: List<Any?>)

/** Facebook's LoginResult as a login callback receives it. */
class LoginOutcome

/** Facebook's auto-logging setting. */
object AutoLogSettings {
    @JvmStatic
    fun isEnabled(): Boolean = com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()
}

/** Facebook's data-processing restriction (limited data use). */
object DataRestrictions {
    @JvmStatic
    fun isRestricted(): Boolean = com.facebook.FacebookSdk.getLimitEventAndDataUsage(SdkContext.getApplicationContext())
}

/** Facebook's ANR watcher: the scheduler and the check it runs. */
object AnrWatcher {
    @JvmField val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField val checkTask = Runnable { }
}

/** Facebook's CrashHandler: logs crashes, then hands them to the previous handler. */
class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        android.util.Log.e(TAG, "uncaught exception", e)
        previous?.uncaughtException(t, e)
    }

    companion object {
        @JvmField val TAG = "CrashHandler"
        @JvmField val lock = Any()
        @JvmField var instance: CrashHandler? = null
    }
}

/** Facebook's instrument/analyzer feature flags. */
object AnalyzerFlags {
    @JvmField val flags = HashMap<String, Boolean>()
}

/** Facebook's InstrumentUtility: the error-report folder, its files and their upload. */
object ReportFiles {
    @JvmStatic
    fun getReportDir(): File? = File(SdkContext.getApplicationContext().cacheDir, "instrument").takeIf { it.exists() || it.mkdirs() }

    @JvmStatic
    fun readReport(name: String): org.json.JSONObject? =
        try { org.json.JSONObject(File(getReportDir(), name).readText()) } catch (e: Exception) { null }

    @JvmStatic
    fun sendReports(key: String, reports: org.json.JSONArray, callback: ReportCallback) {
        val params = android.os.Bundle().apply { putString(key, reports.toString()) }
        com.facebook.GraphRequest.newPostRequestWithBundle(null, "${SdkContext.getAppId()}/instruments", params) {
            callback.onCompleted(it.error == null)
        }.executeAsync()
    }
}

/** Told whether an upload of reports went through. */
class ReportCallback(val reports: Any?, val kind: Int) {
    var sent = false

    fun onCompleted(success: Boolean) {
        sent = success
    }
}
