package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.lanlator.mangoai.page.bill.BillFragment

/** Other names the Bill page gives the helpers it shares with the other pages. */
typealias AppGlobals = AppActivityHolder
typealias NavigationHelper = com.lanlator.base.NavigationHelper
typealias LoadingEvent = LoadingDialog
typealias LogEventTask = EventTask
typealias ShowTipsTask = StringResRunnable

object UiUtils {
    fun findChildViewById(id: Int, root: View): View? = ViewFinder.findChildViewById(id, root)

    fun toast(text: String) = ViewFinder.showToast(text)
}

object EventLogger {
    fun trackEvent(fragment: BaseFragment<*>, eventName: String) = BaseFragment.trackEvent(fragment, eventName)
}

/** Shows a string resource as a short toast. */
class StringResRunnable(@StringRes private val text: Int) : Runnable {
    override fun run() = ViewFinder.showToast(AppActivityHolder.getString(text))
}

fun NavigationHelper.findNavControllerAt(fragment: Fragment, @IdRes destinationId: Int) = findNavController(fragment, destinationId)

/** After a purchase: a VIP sees no ads. */
fun UserPreferences.setFlag(showAd: Boolean) {
    this.showAd = showAd
}

/** The white rounded background of the Bill page's panels. */
fun Context.roundBackground(radiusDp: Float): Drawable = CornerBackground.create(this, radiusDp)

fun SpannableStringBuilder.setSpan(span: Any, start: Int, end: Int) = setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

/** The subscription-settings link: Google Play's subscription centre. */
class SubscriptionSettingsSpan(private val fragment: Fragment, private val context: Context, @ColorRes private val color: Int) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(context, color)
    }
}

/** Billing connected: the active subscriptions are read, and plans that arrived before the connection are queried again. */
class BillingStateListener(private val fragment: BillFragment) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        fragment.queryActiveSubscriptions()
        fragment.viewModel.productListState.value?.let { fragment.viewModel.productListState.postValue(it) }
    }

    override fun onBillingServiceDisconnected() {}
}

/** A reconnect whose outcome the page does not wait for (kind: where it was started). */
class VipQueryListener(private val kind: Int) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {}

    override fun onBillingServiceDisconnected() {}
}
