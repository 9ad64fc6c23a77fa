// Stand-in: an ironSource controller layout under its compiled name (not in the served SDK): its button listener
// that ClickHandler kind 1 calls.
package com.ironsource.sdk.k

class e {
    @JvmField
    var a: Listener? = null

    class b

    fun interface Listener {
        fun a(button: b)
    }
}
