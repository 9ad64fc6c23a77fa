package unnamed

/**
 * Told of every connectivity broadcast that NetworkBroadcastReceiver receives.
 */
fun interface INetworkChangedListener {
    fun onNetworkChanged()
}
