package unnamed

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanlator.base.view.WebViewWrapper

/**
 * Keeps links inside the wrapper's WebView and shows its progress bar while a page loads.
 */
class WebViewWrapperClient(private val wrapper: WebViewWrapper) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        wrapper.binding.progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        wrapper.binding.progressBar.visibility = View.GONE
    }
}
