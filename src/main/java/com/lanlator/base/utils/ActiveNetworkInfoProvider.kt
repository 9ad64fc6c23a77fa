package com.lanlator.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import unnamed.AppUtil

/**
 * Read anew on every access, so it follows each network change; null if the lookup failed.
 */
internal val activeNetworkInfo: NetworkInfo?
    get() = try {
        val cm = AppUtil.getSystemService<ConnectivityManager>(Context.CONNECTIVITY_SERVICE)
        cm?.activeNetworkInfo
    } catch (ex: Exception) {
        Log.e("tag_network_util", "get active network info failed", ex)
        null
    }
