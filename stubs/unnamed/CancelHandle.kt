// Stand-in: androidx.activity's Cancellable (internal in the served library) under another name (BackPressedCancellable).
package unnamed

interface CancelHandle {
    fun cancel()
}
