/*
 * Runnable that performs one of four actions chosen by kind. It can set a bottom sheet's state,
 * settle a side sheet, show a toast, or report a recharge success to three analytics sinks. The
 * single int value is reused as the target state, the toast duration or the product id. The
 * payload must match the type the chosen branch casts it to.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.appsflyer.AppsFlyerLib
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.lanlator.mangoai.stat.standard.AnalyticsProvider
import com.lanlator.mangoai.stat.standard.EventLoggerHolder

/**
 * Runnable that performs the deferred action selected by [kind] on [payload] with [value].
 */
class DeferredAction(val value: Int, val kind: Int, val payload: Any?) : Runnable {

    /**
     * Kind codes read by run; any kind other than 0, 1 or 2 takes the recharge branch, so
     * LOG_RECHARGE is reached through the else case.
     */
    companion object {
        const val UPDATE_STATE = 0
        const val SETTLE_SIDE_SHEET = 1
        const val SHOW_TOAST = 2
        const val LOG_RECHARGE = 3
    }

    /**
     * Recharge shortcut: value becomes the product id and orderId the payload.
     */
    constructor(value: Int, orderId: String) : this(value, LOG_RECHARGE, orderId)

    override fun run() {
        when(kind) {
            UPDATE_STATE ->
                (payload as BottomSheetBehavior<*>).setState(value)
            // Settles the side sheet's view toward the state in value; nothing happens when the
            // weak reference is cleared.
            SETTLE_SIDE_SHEET -> {
                val bt = (payload as SideSheetBehavior<*>)
                val child = bt.viewRef.get()
                // Does nothing when viewRef yields no child.
                child?.let { bt.startSettling(it, false, value) }
            }
            SHOW_TOAST -> {
                // A Toast is created and shown here only on the main thread; from any other thread
                // the same duration and text are passed to postToast.
                if (ToastHelper.isMainThread()) {
                    val toast = Toast.makeText(AppActivityHolder.getAppContext(), payload as CharSequence, value)
                    // Only on API level 25 is the toast passed to patchForApi25 before it is
                    // shown.
                    if (Build.VERSION.SDK_INT == 25) {
                        ToastHelper.patchForApi25(toast)
                    }
                    toast.show()
                }
                else
                    ToastHelper.postToast(value, payload as CharSequence)
            }
            else -> {
                // The same order id and product id go to three sinks under one event name, each in
                // the container type that sink takes: two Bundles and a HashMap.
                val parameters = Bundle()
                parameters.putString("order_id", payload as String)
                parameters.putInt("product_id", value)
                AnalyticsProvider.getAnalytics().logEvent("recharge_success", parameters)

                val loggerParameters = Bundle()
                loggerParameters.putString("order_id", payload)
                loggerParameters.putInt("product_id", value)
                EventLoggerHolder.logger.value.impl.logEvent(
                    "recharge_success", null, loggerParameters, false, SessionTracker.currentSessionId()
                )

                val eventValues = HashMap<String, Any>()
                eventValues["order_id"] = payload
                eventValues["product_id"] = value
                AppsFlyerLib.getInstance().logEvent(AppActivityHolder.getAppContext(), "recharge_success", eventValues)
            }
        }
    }
}
