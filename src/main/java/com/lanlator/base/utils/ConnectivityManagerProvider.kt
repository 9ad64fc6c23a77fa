/*
 * Looks up the ConnectivityManager once, on first access, and keeps null if that lookup throws.
 */
package com.lanlator.base.utils

import android.content.Context
import android.net.ConnectivityManager
import unnamed.AppUtil

internal val connectivityManager: ConnectivityManager? by lazy {
    try {
        AppUtil.getSystemService<ConnectivityManager>(Context.CONNECTIVITY_SERVICE)
    } catch (ex: Exception) {
        null
    }
}
