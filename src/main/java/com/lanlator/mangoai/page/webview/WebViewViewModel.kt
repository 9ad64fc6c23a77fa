/*
 * An empty ViewModel for the web view page that holds no state.
 */
package com.lanlator.mangoai.page.webview

import androidx.lifecycle.ViewModel

class WebViewViewModel : ViewModel() {
}
