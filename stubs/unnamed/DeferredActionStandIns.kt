// Stand-ins: Material's sheet-behaviour internals that DeferredAction kind 1 uses (SideSheetBehavior's
// view reference and settle step, private in the served library).
package unnamed

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.ref.WeakReference

val SideSheetBehavior<*>.viewRef: WeakReference<out View>
    get() = SideSheetBehavior::class.java.getDeclaredField("viewRef").also { it.isAccessible = true }
        .get(this) as WeakReference<out View>? ?: WeakReference(null)

fun SideSheetBehavior<*>.startSettling(child: View, isReleasingView: Boolean, state: Int) {
    SideSheetBehavior::class.java.getDeclaredMethod("startSettling", View::class.java, Int::class.java, Boolean::class.java)
        .also { it.isAccessible = true }.invoke(this, child, state, isReleasingView)
}
