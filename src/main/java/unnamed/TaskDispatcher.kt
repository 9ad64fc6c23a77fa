/*
 * Gathers many small callbacks into one class, and the constructor's kind picks the behaviour in
 * each interface method. apply turns cursors, databases, throwables and model objects into results
 * for an event store; onCompleted turns feature-check results into installing a crash handler and
 * uploading reports; extract hands a Context to one of the FirebaseCommonRegistrar functions.
 * Instances nest: kind 9 queries the database and passes the cursor to a new TaskDispatcher(13),
 * which builds the list.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import com.facebook.internal.FeatureManager
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * apply, onCompleted and extract each read kind on their own, so one number means different things
 * in each; adjustCorner and onResult ignore it.
 */
class TaskDispatcher(val kind: Int) : FeatureCallback, CornerAdjuster, CursorFunction, ReportTransformer,
    ValueFunction, ResultListener, FailureListener, LibraryVersionComponent.VersionExtractor<Any?>, MappingFunction,
    ErrorFunction {
    /**
     * A FixedCornerValue is replaced by a ClampedCornerValue holding the same value; any other
     * corner value is returned unchanged.
     */
    override fun adjustCorner(oo: CornerValue): CornerValue {
        var result: CornerValue = oo
        if (oo is FixedCornerValue) {
            result = ClampedCornerValue(oo.value)
        }
        return result
    }

    /**
     * The input is cast to whatever type the kind expects, so a kind paired with the wrong input
     * throws ClassCastException.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        6 -> {
            // Kinds 6 and 8 never return: they wrap the cause in a SynchronizationException whose
            // message names what timed out.
            val e = o as Throwable
            EventStore.defaultEncoding
            throw SynchronizationException("Timed out while trying to open db.", e)
        }
        7 -> {
            EventStore.defaultEncoding
            val cursor = o as Cursor
            // Gives the first column of the first row, or 0 when the cursor is empty.
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        }
        8 -> {
            val e = o as Throwable
            EventStore.defaultEncoding
            throw SynchronizationException("Timed out while trying to acquire the lock.", e)
        }
        9 -> {
            EventStore.defaultEncoding
            val database = o as SQLiteDatabase
            // Lists each transport context that has at least one event exactly once, because of
            // DISTINCT; kind 13 turns the rows into TransportInfo objects.
            EventStore.withCursor(
                database.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                ), TaskDispatcher(13)
            ) as List<*>
        }
        // Gives true when the query returned at least one row.
        10 -> {
            EventStore.defaultEncoding
            o as Cursor
            (o.count > 0)
        }
        // Advances one row and reports whether that row exists.
        11 -> (o as Cursor).moveToNext()
        12 -> {
            EventStore.defaultEncoding
            val cursor2 = o as Cursor
            // Works in two passes, first collecting the blobs and totalling their length, then
            // copying them back to back; for example, blobs of 3 and 5 bytes give an 8-byte array
            // with the second blob at offset 3, and no rows give an empty array.
            val byteList = ArrayList<ByteArray>()
            var size = 0
            while (cursor2.moveToNext()) {
                val byteArray = cursor2.getBlob(0)
                byteList.add(byteArray)
                size += byteArray.size
            }
            val bytes = ByteArray(size)
            var currPos = 0
            for (i in byteList.indices) {
                val byteArrayElement = byteList[i]
                System.arraycopy(byteArrayElement, 0, bytes, currPos, byteArrayElement.size)
                currPos += byteArrayElement.size
            }
            bytes
        }
        13 -> {
            EventStore.defaultEncoding
            val cursor3 = o as Cursor
            val ret = ArrayList<Any>()
            while (cursor3.moveToNext()) {
                val y = TransportInfo.builder()
                y.setBackendName(cursor3.getString(1))
                // Column indexes follow the kind 9 query: 1 is the backend name, 2 the priority
                // number mapped by PriorityMapping, and 3 the optional Base64 extras.
                y.setPriority(PriorityMapping.fromValue(cursor3.getInt(2)))
                val string = cursor3.getString(3)
                // A null extras column stays null; any other value is Base64-decoded with default
                // flags.
                y.extras =
                    if (string == null) null else Base64.decode(string, 0)
                ret.add(y.build())
            }
            ret
        }
        14 -> {
            EventStore.defaultEncoding
            val cursor2 = o as Cursor
            // Works like kind 7, but an empty cursor yields null instead of 0, so callers can tell
            // "no row" apart from a zero value.
            if (cursor2.moveToNext()) cursor2.getLong(0) else null
        }
        25 -> {
            DataTransportCrashlyticsReportSender.a(o as CrashlyticsReport)
        }
        26 -> (o as CampaignImpressionList).getAlreadySeenCampaignsList()
        27 -> {
            // A null list is rejected with NullPointerException before the ListSource is built.
            ListSource((o as List<Any?>?) ?: throw NullPointerException("source is null"))
        }
        28 -> (o as CampaignImpression).getCampaignId()
        else -> InAppMessageStreamManager.m(o as ThickContent)
    }

    override fun onResult(o: Any?) {
        val outcome = o as LoginOutcome
        val buttonState = LoginButton.A
    }

    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            0 -> enable(enabled)
            1 -> {
                if (enabled) {
                    val behaviors = SdkContext.behaviors
                    // Error reports are uploaded only when auto logging is on and data use is not
                    // restricted.
                    if (AutoLogSettings.isEnabled() && !DataRestrictions.isRestricted()) {
                        val file = ReportFiles.getReportDir()
                        // A missing report directory gives no files, and an empty array is still
                        // passed to sendReports.
                        val files =
                            if (file == null) emptyArray<File>() else file.listFiles(ReportFileFilter(6))
                        val validReports = ArrayList<ErrorReport>()

                        for (reportFile in files) {
                            val report = ErrorReport().apply {
                                fileName = reportFile.name
                            }

                            val json = ReportFiles.readReport(reportFile.name)
                            // A file with no readable JSON keeps only its name; optString with a
                            // null fallback leaves errorMessage null when the key is absent.
                            if (json != null) {
                                report.timestamp = json.optLong("timestamp", 0)
                                report.errorMessage = json.optString("error_message", null)
                            }

                            // Only reports that carry both an error message and a timestamp are
                            // kept.
                            if (report.errorMessage != null && report.timestamp != null) {
                                validReports.add(report)
                            }
                        }

                        val comparator = ReportComparator(11)
                        // ReportComparator(11) sets the order, and at most the first 1000 after
                        // sorting are sent; for example, 1200 valid reports send 1000.
                        if (validReports.size > 1) {
                            Collections.sort(validReports, comparator)
                        }

                        val array = JSONArray()

                        for (i in 0 until validReports.size.coerceAtMost(1000)) {
                            array.put(validReports[i])
                        }

                        // The callback receives the validReports list itself, not the trimmed
                        // array.
                        ReportFiles.sendReports(
                            "error_reports",
                            array,
                            ReportCallback(validReports, 4)
                        )
                    }
                }
            }
            else -> {
                if (enabled) {
                    val reportsSent = AnrReportUploader.reportsSent
                    synchronized(AnrReportUploader::class.java) {
                        // getAndSet lets only the first enabled result run this block; later calls
                        // find the flag already true and skip both the upload and the scheduling.
                        if (!AnrReportUploader.reportsSent.getAndSet(true)) {
                            val behaviors = SdkContext.behaviors
                            if (AutoLogSettings.isEnabled()) {
                                AnrReportUploader.uploadReports()
                            }
                            // The ANR check starts at once and repeats every 500 ms, and it is
                            // scheduled even when auto logging is off.
                            AnrWatcher.scheduler.scheduleWithFixedDelay(AnrWatcher.checkTask, 0L, 500, TimeUnit.MILLISECONDS)
                        }
                    }
                }
            }
        }
    }

    override fun onFailure(e: Exception) {}

    /**
     * Any kind other than 21 to 23 falls through to FirebaseCommonRegistrar.a.
     */
    override fun extract(o: Any?): String =
        when (kind) {
            21 -> FirebaseCommonRegistrar.b(o as Context)
            22 -> FirebaseCommonRegistrar.c(o as Context)
            23 -> FirebaseCommonRegistrar.d(o as Context)
            else -> FirebaseCommonRegistrar.a(o as Context)
        }


    companion object {
        /**
         * Installs the crash handler once and then, if the CrashShield feature is on, uploads
         * crash-shield reports; a false argument does nothing.
         */
        private fun enable(enabled: Boolean) {
            if (enabled) {
                synchronized(CrashHandler.lock) {
                    val behaviors = SdkContext.behaviors
                    if (AutoLogSettings.isEnabled()) {
                        // Pending reports are sent on every enabled call, before the check for an
                        // existing handler.
                        SdkUtils.sendPendingReports()
                    }
                    // A second call only logs a warning; return@synchronized leaves just the lock
                    // block, so the CrashShield steps below still run.
                    if (CrashHandler.instance != null) {
                        Log.w(
                            CrashHandler.TAG,
                            "Already enabled!"
                        )
                        return@synchronized
                    }
                    // The previous default handler is passed to the new CrashHandler, which is
                    // then installed as the default for all threads.
                    val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                    val handler = CrashHandler(
                        defaultUncaughtExceptionHandler
                    )
                    CrashHandler.instance = handler
                    Thread.setDefaultUncaughtExceptionHandler(handler)
                }
                val gate = FeatureGate
                if (FeatureGate.isFeatureEnabled(FeatureManager.Feature.CrashShield)) {
                    CrashShield.enabled = true
                    if (AutoLogSettings.isEnabled() && !DataRestrictions.isRestricted()) {
                        val file = ReportFiles.getReportDir()
                        val listOfFiles =
                            if (file == null) arrayOf<File>() else file.listFiles(ReportFileFilter(4)) ?: arrayOf<File>()
                        val requests = ArrayList<ApiRequest>()
                        for (entries in listOfFiles) {
                            val report = ProcessNameCache.loadReport(entries)
                            // Each valid report becomes a POST to "<appId>/instruments" with its
                            // text under crash_shield; a JSONException drops only that one report.
                            if (report.isValid()) {
                                val params = JSONObject()
                                try {
                                    params.put("crash_shield", report.toString())
                                    val tag = ApiRequest.TAG
                                    val format = String.format("%s/instruments", SdkContext.getAppId())
                                    requests.add(RequestHelper.newPostRequest(null, format, params, ReportCallback(report, 3)))
                                } catch (e: JSONException) {
                                }
                            }
                        }
                        // All the requests go out as one batch, checked by RequestChecks and run
                        // on the SDK executor; with no valid reports nothing is sent.
                        if (requests.isNotEmpty()) {
                            val batch = RequestBatch(requests)
                            val tag = ApiRequest.TAG
                            RequestChecks.validate(batch)
                            BatchTask(batch).executeOnExecutor(SdkContext.getExecutor())
                        }
                    }
                    val flags = AnalyzerFlags.flags
                }
                val threadCheckGate = FeatureGate
                FeatureGate.isFeatureEnabled(FeatureManager.Feature.ThreadCheck)
            }
        }
    }
}
