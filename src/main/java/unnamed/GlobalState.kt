package unnamed

/** The device UUID sent as X-UUID, kept in memory once derived or read. */
object GlobalState {
    @JvmField
    var uuid: String? = null
}
