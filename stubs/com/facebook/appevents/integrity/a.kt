// Stand-in: the Facebook SDK's BlocklistEventsManager state under its R8 name (not in the served SDK): enabled (a_4),
// the blocked events (c) and their default (b).
package com.facebook.appevents.integrity

object a {
    @JvmField
    var a_4 = false

    @JvmField
    var c: Set<String> = emptySet()

    @JvmField
    val b: Lazy<Set<String>> = lazy { emptySet<String>() }
}
