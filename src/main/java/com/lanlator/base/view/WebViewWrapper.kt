/*
 * Wraps a WebView in a layout that also holds a progress bar and a FrameLayout, inflated directly
 * into this RelativeLayout and bound by ID. The constructor sets up the WebView settings for
 * JavaScript, storage, zoom and viewport. It then installs a view client and a chrome client, each
 * built with this wrapper. The getters expose the bound WebView and FrameLayout so callers can
 * load pages and add content.
 */
package com.lanlator.base.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.lanlator.base.R
import unnamed.LayoutWebviewBinding
import androidx.viewbinding.ViewBindings
import unnamed.WebViewWrapperChromeClient
import unnamed.WebViewWrapperClient

class WebViewWrapper
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : RelativeLayout(context, attrs, defStyle) {

    var binding: LayoutWebviewBinding
    var url: String? = null
    var backTitleCallback: ((String)->Unit)?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_webview, this)

        // Binding fails on the first child view that the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(this, R.id.frameLayout)
            ?: missingView(R.id.frameLayout)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.progressBar)
            ?: missingView(R.id.progressBar)
        val webView = ViewBindings.findChildViewById<WebView>(this, R.id.webView)
            ?: missingView(R.id.webView)
        binding = LayoutWebviewBinding(this, frameLayout, progressBar, webView)

        val webSettings: WebSettings = webView.settings
        // JavaScript is allowed to open windows without a user gesture.
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportZoom(true) // powers the zoom gesture
        webSettings.builtInZoomControls = true // required to display zoom buttons
        webSettings.displayZoomControls = false // hide zoom buttons
        // Form data, DOM storage, the database and geolocation are all enabled, so pages can keep
        // data and ask for location.
        webSettings.databaseEnabled = true
        webSettings.saveFormData = true
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE // load webview without caching it
        // Together with loadWithOverviewMode, pages are laid out at their declared viewport width
        // and first shown zoomed out to fit the screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        // The check is strictly greater than Lollipop, so on API 21 itself the system's default
        // mixed-content mode stays in place.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content, such as images, rather
            // than blocking all of it.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView.isHorizontalScrollBarEnabled = false
        webView.isScrollbarFadingEnabled = true

        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // OVER_SCROLL_NEVER removes the edge glow and bounce when scrolling past the page ends.
        webView.overScrollMode = View.OVER_SCROLL_NEVER

        // The clients are set last, once the binding and settings exist, and each receives this
        // wrapper.
        webView.webViewClient = WebViewWrapperClient(this)
        webView.webChromeClient = WebViewWrapperChromeClient(this)
    }

    fun getWebView(): WebView {
        return binding.webView
    }

    fun setProgressDrawable(resourceId: Int) {
        // The drawable is resolved through the progress bar's resources without a theme, so theme
        // attributes inside it are not applied.
        binding.progressBar.progressDrawable =  binding.progressBar.context.resources.getDrawable(resourceId)
    }

    fun getFragment(): FrameLayout {
        return binding.frameLayout
    }
}
