// Stand-in: AppCompat's ActionMenuPresenter under its compiled name (b), with the fields the overflow-open runnable
// (TaskRunnable kind 0) uses (they are not public in the served AppCompat); only those members.
package androidx.appcompat.widget

import unnamed.OverflowMenu
import unnamed.OverflowPopup

class b {
    /** mMenu. */
    @JvmField var e: OverflowMenu? = null
    /** mMenuView. */
    @JvmField var j: Any? = null
    /** mOverflowPopup. */
    @JvmField var v: OverflowPopup? = null
    /** mPostedOpenRunnable. */
    @JvmField var x: Any? = null
}
