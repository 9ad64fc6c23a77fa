package com.lanlator.base.utils;

import unnamed.ej2;
import unnamed.n30;

/**
 * Both statics are set once, when the class is first initialized.
 */
public abstract class NetworkUtil {
    public static final ej2 activeNetworkInfo = kotlin.a.b(NetworkUtilKt$activeNetworkInfo$2.INSTANCE);
    public static final n30 networkHelper;

    static {
        kotlin.a.b(NetworkUtilKt$connectivityManager$2.INSTANCE);
        networkHelper = new n30();
        new NetworkUtilKt$networkBroadcastReceiver$1();
    }
}
