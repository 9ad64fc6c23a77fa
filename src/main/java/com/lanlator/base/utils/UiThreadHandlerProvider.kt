/*
 * One lazily created Handler on the main looper, for UI-thread work.
 */
package com.lanlator.base.utils

import android.os.Handler
import android.os.Looper

internal val uiThreadHandler: Handler by lazy {
    Handler(Looper.getMainLooper())
}
