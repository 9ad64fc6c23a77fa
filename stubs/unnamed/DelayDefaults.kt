// Stand-in: the unidentified library's delay constants that DelayConfig reads; only the members the first commit's library code calls.
package unnamed

object DelayDefaults {
    const val DESTROY_DELAY_MS: Long = 700L
}
