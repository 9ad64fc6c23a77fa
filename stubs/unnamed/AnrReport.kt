// Stand-ins: the Facebook SDK's ANR-report internals (InstrumentData and InstrumentUtility) under other names, as
// AnrReportUploader calls them: the report read from its file, the reports folder, the file filter, the sort order,
// the upload callback; and kotlin.ranges' until/IntIterator under R8 names. Only the members the first commit's library code calls.
package unnamed

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import java.io.File
import java.io.FilenameFilter
import org.json.JSONArray
import org.json.JSONObject

/** One ANR report read from its file: valid when it holds a stack trace and a timestamp. */
class AnrReport(val file: File, val json: JSONObject?) : Comparable<AnrReport> {
    val timestamp: Long get() = json?.optLong("timestamp") ?: 0L

    fun isValid(): Boolean = json != null && json.has("callstack") && timestamp > 0

    override fun compareTo(other: AnrReport) = timestamp.compareTo(other.timestamp)

    override fun toString() = json?.toString() ?: ""

    companion object {
        @JvmStatic
        fun fromFile(file: File) = AnrReport(file, runCatching { JSONObject(file.readText()) }.getOrNull())
    }
}

object DebugFlags {
    @JvmStatic
    fun isDisabled(): Boolean = !FacebookSdk.isInitialized() || !FacebookSdk.getAutoLogAppEventsEnabled()
}

object FileStore {
    @JvmStatic
    fun getAnrDirectory(): File? =
        runCatching { File(FacebookSdk.getApplicationContext().cacheDir, "instrument").takeIf { it.isDirectory } }.getOrNull()

    /** Posts the records to the app's Graph endpoint; the callback hears the reply. */
    @JvmStatic
    fun writeRecord(name: String, records: JSONArray, callback: GraphRequest.Callback) {
        val body = JSONObject().put(name, records.toString())
        GraphRequest.newPostRequest(null, FacebookSdk.getApplicationId() + "/instruments", body, callback).executeAsync()
    }
}

/** The report files of a kind: 3 crash, 4 analysis, 6 error, otherwise (5) ANR (<kind>_log_*.json). */
class ReportFileFilter(val kind: Int) : FilenameFilter {
    private val prefix = when (kind) { 3 -> "crash_log_"; 4 -> "analysis_log_"; 6 -> "error_log_"; else -> "anr_log_" }

    override fun accept(dir: File, name: String) = name.startsWith(prefix) && name.endsWith(".json")
}

/** Kind 9: newest report first; other kinds compare naturally. */
class ComparatorFactory(val kind: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int {
        val order = (a as Comparable<Any?>).compareTo(b)
        return if (kind == 9) -order else order
    }
}

/** Kind 0: once the reports are sent, their files are deleted. */
class UploadCallback(val reports: List<*>, val kind: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        if (response.error == null) reports.forEach { (it as? AnrReport)?.file?.delete() }
    }
}

object IntRanges {
    @JvmStatic
    fun until(from: Int, to: Int): Iterable<Int> = Iterable {
        object : IndexIterator() {
            var next = from

            override fun hasNext() = next < to

            override fun nextIndex() = next++
        }
    }
}

abstract class IndexIterator : Iterator<Int> {
    abstract fun nextIndex(): Int

    override fun next() = nextIndex()
}
