package unnamed

/** The AppsFlyer id of this install (set at start), sent as X-AF. */
object AnalyticsState {
    @JvmField
    var appsFlyerUid: String = ""
}
