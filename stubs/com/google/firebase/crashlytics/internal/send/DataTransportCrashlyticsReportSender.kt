// Stand-in: Firebase Crashlytics' DataTransportCrashlyticsReportSender (not served) with its compiled
// report-to-bytes lambda (a), as TaskDispatcher (kind 25) calls it; only that member.
package com.google.firebase.crashlytics.internal.send

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

class DataTransportCrashlyticsReportSender {
    companion object {
        /** The report's JSON as UTF-8 bytes. */
        @JvmStatic
        fun a(report: CrashlyticsReport): ByteArray = report.json.toByteArray(Charsets.UTF_8)
    }
}
