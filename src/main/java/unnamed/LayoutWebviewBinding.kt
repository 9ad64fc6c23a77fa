package unnamed

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

/**
 * View binding of layout_webview (a merge layout, so the root is the wrapper itself).
 */
class LayoutWebviewBinding(
    val root: RelativeLayout,
    val frameLayout: FrameLayout,
    val progressBar: ProgressBar,
    val webView: WebView,
)
