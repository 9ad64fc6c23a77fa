/*
 * Stand-in for com.lanlator.verify.VerifyUtils, the app's key provider (not in the tree). Its key
 * is not here and is not recreated: getAesKey answers an empty key, so X-SIGN signs timestamp and
 * body only, and an encrypted reply cannot be read (the backend stand-in never encrypts).
 */
package com.lanlator.verify

import android.content.Context

object VerifyUtils {
    @JvmStatic
    fun getAesKey(context: Context): String = ""
}
