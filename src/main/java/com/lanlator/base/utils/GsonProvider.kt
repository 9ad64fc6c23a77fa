/*
 * Holds one default Gson instance, created on first use and reused.
 */
package com.lanlator.base.utils

import com.google.gson.Gson

internal val gson: Gson by lazy {
    Gson()
}
