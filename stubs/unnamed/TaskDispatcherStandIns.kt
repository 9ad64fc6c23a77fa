// Stand-in: the library types TaskDispatcher's merged lambdas name (Material's CornerSize family, RxJava's
// functions and listeners, Google datatransport's SQLite event store, transport context and priority mapping, RxJava's
// list source, Facebook's login result, auto-log settings, error-report files, ANR watcher, crash handler and Graph
// request batch, the error and crash reports and their upload, LoginButton's companion and Firebase's library-version
// extractors under their compiled names); only the members that code calls.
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
        com.facebook.GraphRequest.newPostRequestWithBundle(null, "${SdkContext.getAppId()}/instruments", params, callback)
            .executeAsync()
    }
}

/** Told whether an upload of reports went through: once it did, the reports' files are deleted. */
class ReportCallback(val reports: Any?, val kind: Int) : com.facebook.GraphRequest.Callback {
    var sent = false

    override fun onCompleted(response: com.facebook.GraphResponse) {
        sent = response.error == null
        if (!sent) return
        val list = if (reports is List<*>) reports else listOf(reports)
        for (report in list) {
            when (report) {
                is ErrorReport -> report.fileName?.let { File(ReportFiles.getReportDir(), it).delete() }
                is AnrReport -> report.file.delete()
            }
        }
    }
}

/** Facebook's ErrorReportData: one error report file's name, time and message. */
class ErrorReport {
    var fileName: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null

    override fun toString(): String =
        org.json.JSONObject().put("timestamp", timestamp).put("error_message", errorMessage).toString()
}

/** Orders error reports newest first (a report without a time last). */
class ReportComparator(val kind: Int) : Comparator<ErrorReport> {
    override fun compare(a: ErrorReport, b: ErrorReport): Int = compareValues(b.timestamp, a.timestamp)
}

/** Facebook's ExceptionAnalyzer switch. */
object CrashShield {
    @JvmField var enabled = false
}

/** Facebook's InstrumentData.Builder.load: the report in [file]. */
fun ProcessNameCache.loadReport(file: File): AnrReport = AnrReport.fromFile(file)

/** Facebook's CrashHandler.sendExceptionReports: posts the stored crash reports, deleted once sent. */
fun SdkUtils.sendPendingReports() {
    val files = ReportFiles.getReportDir()?.listFiles(ReportFileFilter(3)) ?: return
    val reports = files.map { AnrReport.fromFile(it) }.filter { it.json != null }
    if (reports.isEmpty()) return
    ReportFiles.sendReports("crash_reports", org.json.JSONArray(reports.map { it.json }), ReportCallback(reports, 3))
}

/** GraphRequest.newPostRequest for the SDK's requests: the JSON's fields are posted. */
object RequestHelper {
    @JvmStatic
    fun newPostRequest(token: com.facebook.AccessToken?, path: String, params: org.json.JSONObject, callback: com.facebook.GraphRequest.Callback?) =
        ApiRequest(token, path, android.os.Bundle().apply { params.keys().forEach { putString(it, params.optString(it)) } },
            com.facebook.HttpMethod.POST, callback)
}

/** Facebook's GraphRequestBatch: requests sent together. */
class RequestBatch(@JvmField val requests: List<ApiRequest>)

/** Facebook's Validate: a batch holds requests. */
object RequestChecks {
    @JvmStatic
    fun validate(batch: RequestBatch) = require(batch.requests.isNotEmpty()) { "Container cannot be empty" }
}

/** Facebook's GraphRequestAsyncTask: runs the batch's requests on an executor. */
class BatchTask(private val batch: RequestBatch) {
    fun executeOnExecutor(executor: java.util.concurrent.Executor) = executor.execute { batch.requests.forEach { it.execute() } }
}

/** LoginButton's companion under its compiled name. */
val com.facebook.login.widget.LoginButton.Companion.A: com.facebook.login.widget.LoginButton.Companion
    get() = this

/** FirebaseCommonRegistrar's private library-version extractors (a installer, b target SDK, c min SDK, d form factor). */
object FirebaseCommonRegistrar {
    @JvmStatic
    fun a(context: android.content.Context): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: ""

    @JvmStatic
    fun b(context: android.content.Context): String = context.applicationInfo?.targetSdkVersion?.toString() ?: ""

    @JvmStatic
    fun c(context: android.content.Context): String = context.applicationInfo?.minSdkVersion?.toString() ?: ""

    @JvmStatic
    fun d(context: android.content.Context): String {
        val pm = context.packageManager
        return listOf("android.hardware.type.television" to "tv", "android.hardware.type.watch" to "watch",
            "android.hardware.type.automotive" to "auto", "android.hardware.type.embedded" to "embedded")
            .firstOrNull { pm.hasSystemFeature(it.first) }?.second ?: ""
    }
}
