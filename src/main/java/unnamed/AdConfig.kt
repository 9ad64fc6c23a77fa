package unnamed

/**
 * Ad settings: isTest picks Google's test ad units instead of the app's own (App turns it off).
 */
object AdConfig {
    @JvmStatic
    var isTest = false
    val IS_TEST get() = isTest

    /** isTest under the name the Solve page reads. */
    val isDebug get() = isTest

    /** The in-app update component, made once (MainActivity.checkUpgrade). */
    var updateManagerHolder: UpdateManagerHolder? = null
}

typealias AppConfig = AdConfig
