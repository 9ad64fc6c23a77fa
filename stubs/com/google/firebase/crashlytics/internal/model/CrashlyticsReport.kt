// Stand-in: Firebase Crashlytics' report model (Crashlytics is not served), as TaskDispatcher (kind 25) hands it
// to the report sender; only what that code needs.
package com.google.firebase.crashlytics.internal.model

class CrashlyticsReport(val json: String)
