package unnamed

/**
 * Told when the app-open ad step is over: the ad was closed, skipped or could not load.
 */
fun interface PendingCallback {
    fun onComplete()
}
