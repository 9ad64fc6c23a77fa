// Stand-in: the activity-result callback (a Pair of result code and Intent) that Facebook's DialogPresenter registers
// (ActivityResultHandler); named apart from unnamed.ResultCallback, a different class.
package unnamed

interface PairResultCallback {
    fun onResult(o: Any?)
}

/** Stand-in: androidx.activity's ActivityResultLauncher under another name; only unregister() is called. */
abstract class ResultLauncher {
    abstract fun unregister()
}
