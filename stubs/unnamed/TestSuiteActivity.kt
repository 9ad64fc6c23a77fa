// Stand-in: ironSource's TestSuiteActivity with the fields ActivityRunnable reads (the served 8.10.0 keeps them
// private under other names): its container and the web-view wrapper it swaps in.
package unnamed

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout

class TestSuiteActivity : Activity() {
    lateinit var mContainer: RelativeLayout
    lateinit var mWebViewWrapper: WebViewHolder

    /** The test suite's web views: a placeholder (b) and the web view (c); a() shows it. */
    class WebViewHolder(@JvmField val b: View, @JvmField val c: View) {
        fun a() {
            c.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmField
        var f = "TestSuiteActivity"
    }
}
