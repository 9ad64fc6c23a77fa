package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

/** Other names the Invite page gives the helpers it shares with the other pages. */
typealias BannerAds = AdLoader

fun Int.asString(): String = AppActivityHolder.getString(this)

fun Context.dpToPx(dp: Float): Int = StatusBarHelper.dpToPx(this, dp)

fun roundedBackground(context: Context, radiusDp: Float): Drawable = CornerBackground.create(context, radiusDp)

fun showAnalyticsBySuspend(view: View, visible: Boolean) = StringExtensions.setVisible(view, visible)
