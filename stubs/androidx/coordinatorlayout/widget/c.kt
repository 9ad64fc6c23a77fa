// Stand-in: CoordinatorLayout.LayoutParams under its R8 name, with its behavior (a), as CardViewCompatDelegate reads it.
package androidx.coordinatorlayout.widget

import android.view.ViewGroup

class c(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    var a: CoordinatorLayout.Behavior<*>? = null
}
