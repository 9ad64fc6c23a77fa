// Stand-in: androidx.activity's OnBackPressedDispatcher under its R8 name, with the internals that BackPressedCancellable calls
// (the callback list and the enabled-state update); the served OnBackPressedDispatcher keeps them private.
package androidx.activity

import unnamed.BackPressedCallback

class b {
    @JvmField
    val b = ArrayDeque<BackPressedCallback>()

    var hasEnabledCallbacks = false
        private set

    fun c() {
        hasEnabledCallbacks = b.any { it.isEnabled }
    }
}
