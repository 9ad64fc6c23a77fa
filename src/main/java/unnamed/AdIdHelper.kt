package unnamed

/**
 * The ad unit id an ad request uses.
 */
object AdIdHelper {
    @JvmStatic
    fun resolve(adUnitId: String): String = adUnitId
}
