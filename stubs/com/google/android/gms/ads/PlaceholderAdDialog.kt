// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): how a full-screen ad
// (app-open, rewarded) shows. A dialog over the activity plays the ad for LENGTH_MS; once played to
// its end, a rewarded ad's reward is earned. The close button (or Back) closes the ad at any time.
// A test may also end the watching with finishWatching() (reward, then close) or cancelWatching().
package com.google.android.gms.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class PlaceholderAdDialog internal constructor(
    activity: Activity,
    label: String,
    private val callback: FullScreenContentCallback?,
    private val onWatched: (() -> Unit)?,
) : Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    companion object {
        const val LENGTH_MS = 5_000L

        /** The full-screen ad on screen, if any. */
        @JvmStatic
        var showing: PlaceholderAdDialog? = null
            private set
    }

    var watched = false
        private set
    private val end = Runnable { watchedToEnd() }

    init {
        val root = FrameLayout(context)
        root.setBackgroundColor(Color.DKGRAY)
        root.addView(TextView(context).apply {
            text = label
            textSize = 24f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(-1, -1))
        root.addView(TextView(context).apply {
            text = "✕"
            textSize = 24f
            setTextColor(Color.WHITE)
            contentDescription = "Close ad"
            setPadding(32, 32, 32, 32)
            setOnClickListener { dismiss() }
        }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        setContentView(root)
        setOnDismissListener {
            StandInAds.main.removeCallbacks(end)
            showing = null
            callback?.onAdDismissedFullScreenContent()
        }
    }

    internal fun present() {
        show()
        showing = this
        callback?.onAdShowedFullScreenContent()
        StandInAds.main.postDelayed(end, LENGTH_MS)
    }

    private fun watchedToEnd() {
        if (!watched) {
            watched = true
            onWatched?.invoke()
        }
    }

    fun finishWatching() {
        watchedToEnd()
        dismiss()
    }

    fun cancelWatching() {
        dismiss()
    }
}
