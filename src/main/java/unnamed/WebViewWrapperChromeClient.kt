package unnamed

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.lanlator.base.view.WebViewWrapper

/**
 * Moves the wrapper's progress bar with the page load and hands the page title to
 * backTitleCallback.
 */
class WebViewWrapperChromeClient(private val wrapper: WebViewWrapper) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        wrapper.binding.progressBar.progress = newProgress
        if (newProgress >= 100) wrapper.binding.progressBar.visibility = View.GONE
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        title?.let { wrapper.backTitleCallback?.invoke(it) }
    }
}
