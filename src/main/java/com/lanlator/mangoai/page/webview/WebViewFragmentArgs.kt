package com.lanlator.mangoai.page.webview

import android.os.Bundle
import androidx.navigation.NavArgs

/** The navigation arguments of WebViewFragment (what Safe Args would generate): the page's url. */
class WebViewFragmentArgs(val url: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewFragmentArgs(bundle.getString("url"))
    }
}
