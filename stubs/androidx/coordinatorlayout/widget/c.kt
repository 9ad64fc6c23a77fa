// Stand-in: CoordinatorLayout.LayoutParams under its R8 name, with its behavior (a), as CardViewCompatDelegate reads it.
package androidx.coordinatorlayout.widget

import android.view.View
import android.view.ViewGroup

class c(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    var a: Behavior? = null

    /** CoordinatorLayout.Behavior over the WindowInsetsCompat stand-in; by default the insets pass on unchanged. */
    open class Behavior {
        open fun onApplyWindowInsets(parent: unnamed.CoordinatorLayout, child: View, insets: unnamed.WindowInsetsWrapper) = insets
    }
}
