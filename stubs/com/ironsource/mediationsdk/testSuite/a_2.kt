// Stand-in: the ironSource test suite's web layout (compiled name, not in the served SDK): its container and web view.
package com.ironsource.mediationsdk.testSuite

import android.view.View
import android.widget.FrameLayout

class a_2(@JvmField val c: FrameLayout?, @JvmField val d: View)
