/*
 * TEMPORARY placeholder, not a stand-in: the members of the app's MainActivity that the compiled
 * network code calls (BaseApiResponse, MathPixManager), until src/main/java/.../page/main/MainActivity.kt
 * enters the compile set. Delete this file then.
 */
package com.lanlator.mangoai.page.main

import androidx.appcompat.app.AppCompatActivity

open class MainActivity : AppCompatActivity() {
    open fun processCode(code: Int) {}

    open fun logEvent(name: String) {}
}
