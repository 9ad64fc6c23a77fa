/*
 * Cancelling undoes a back-callback registration by removing the callback from the dispatcher and
 * removing this handle from the callback's cancellables.
 */
package unnamed

import android.os.Build

/** Detaches [onBackPressedCallback] from the dispatcher when cancelled. */
public class BackPressedCancellable(
    private val onBackPressedDispatcher: androidx.activity.b,
    private val onBackPressedCallback: BackPressedCallback,
) : CancelHandle {

    override fun cancel() {
        onBackPressedDispatcher.b.remove(onBackPressedCallback)
        onBackPressedCallback.cancellables.remove(this)
        // The enabled-change hook is cleared and the dispatcher's c() is called only from API 33
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackPressedCallback.enabledChangedCallback = null
            onBackPressedDispatcher.c()
        }
    }
}
