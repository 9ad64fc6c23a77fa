// Stand-ins: Material's sheet-behaviour internals that DeferredAction kinds 0 and 1 use (the state setter, and
// SideSheetBehavior's view reference and settle step, private in the served library).
package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.ref.WeakReference

typealias StateController = BottomSheetBehavior<*>

val SideSheetBehavior<*>.o: WeakReference<out View>
    get() = SideSheetBehavior::class.java.getDeclaredField("viewRef").also { it.isAccessible = true }
        .get(this) as WeakReference<out View>? ?: WeakReference(null)

fun SideSheetBehavior<*>.u(child: View, isReleasingView: Boolean, state: Int) {
    SideSheetBehavior::class.java.getDeclaredMethod("startSettling", View::class.java, Int::class.java, Boolean::class.java)
        .also { it.isAccessible = true }.invoke(this, child, state, isReleasingView)
}
