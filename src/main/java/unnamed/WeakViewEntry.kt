/*
 * Pairs a map key with a weakly held view, returned or null.
 */
package unnamed

import android.view.View
import java.lang.ref.WeakReference

class WeakViewEntry(view: View, val viewMapKey: String) {
    val viewReference = WeakReference(view)

    fun getView(): View? = viewReference.get()
}
