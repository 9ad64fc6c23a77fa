package unnamed

import android.widget.RelativeLayout

/**
 * Code 0 moves the web view back into the activity's container; any other code finishes the activity.
 */
class ActivityRunnable(val activity: TestSuiteActivity, val code : Int) : Runnable {
    override fun run() {
        when(this.code) {
            0 -> {
                TestSuiteActivity.f
                // The swap runs only while `c` is detached. It replaces `b` with `c` filling the
                // container (-1 is MATCH_PARENT), then calls `a()`.
                if (activity.mWebViewWrapper.c.parent == null) {
                    activity.mContainer.removeView(activity.mWebViewWrapper.b);
                    activity.mContainer.addView(activity.mWebViewWrapper.c, RelativeLayout.LayoutParams(-1, -1));
                    activity.mWebViewWrapper.a();
                }
            }
            else -> {
                TestSuiteActivity.f
                activity.finish();
            }
        }
    }
}
