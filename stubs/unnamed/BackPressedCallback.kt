// Stand-in: androidx.activity's OnBackPressedCallback with the internal members BackPressedCancellable calls.
package unnamed

open class BackPressedCallback(var isEnabled: Boolean) {
    val cancellables = mutableListOf<CancelHandle>()
    var enabledChangedCallback: (() -> Unit)? = null
}
