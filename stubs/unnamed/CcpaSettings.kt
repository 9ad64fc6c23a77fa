// Stand-in for an ad network SDK's privacy settings (the CCPA "do not sell" opt-out; that SDK is not
// served here): it keeps the status the app sets.
package unnamed

object CcpaSettings {
    @JvmStatic
    var ccpaStatus: Boolean? = null
        private set

    @JvmStatic
    fun setCCPAStatus(optedOut: Boolean) {
        ccpaStatus = optedOut
    }
}
