// Stand-in: androidx.window's ExtensionCallbackInterface under R8 names (ActivityLayoutListener); only the members the first commit's library code calls.
package unnamed

import android.app.Activity
import androidx.window.layout.WindowLayoutInfo

interface LayoutCallback {
    fun onLayoutChanged(activity: Activity, newLayout: WindowLayoutInfo) {
    }
}

interface LayoutChangeHandler : LayoutCallback
