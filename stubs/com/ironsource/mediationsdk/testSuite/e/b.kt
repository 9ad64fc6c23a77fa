// Stand-in: the ironSource test suite's JavaScript bridge (compiled name, not in the served SDK): its web view.
package com.ironsource.mediationsdk.testSuite.e

import android.webkit.WebView

class b(@JvmField val c: WebView)
