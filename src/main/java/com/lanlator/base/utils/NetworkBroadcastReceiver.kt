/*
 * Handles connectivity broadcasts. For CONNECTIVITY_ACTION it dispatches onNetworkChanged to
 * networkListeners and ignores every other action, so listeners learn only that something changed.
 */
package com.lanlator.base.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager.CONNECTIVITY_ACTION

class NetworkBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (CONNECTIVITY_ACTION == action) {
            val connected = activeNetworkInfo?.let {
                it.isConnectedOrConnecting
            } ?: false
            networkListeners.dispatch { it.onNetworkChanged() }
        }
    }
}
