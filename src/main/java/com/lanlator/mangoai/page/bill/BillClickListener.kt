/*
 * Handles clicks on the bill screen. Action 0 pops the bill fragment off the navigation back
 * stack, and any other action starts a subscription order for the fragment's selected item.
 * Starting an order logs a click event on a background thread, asks the view model to create the
 * order, then shows a loading dialog. The outcome arrives later through the view model's buyState.
 * With no selected item it logs an event and shows an error tip on the main thread.
 */
package com.lanlator.mangoai.page.bill

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient
import com.lanlator.base.utils.ThreadUtil
import com.lanlator.mangoai.R
import com.lanlator.mangoai.coroutine.dispatcher.DispatcherRegistry
import com.lanlator.mangoai.page.main.MainActivity
import unnamed.EventLogger
import unnamed.LoadingEvent
import unnamed.LogEventTask
import unnamed.NavigationHelper
import unnamed.ShowTipsTask

/**
 * The action value picks the behaviour: 0 means back, and every other value means buy.
 */
class BillClickListener(private val fragment: BillFragment, private val action: Int) : View.OnClickListener {

  override fun onClick(v: View?) {
    when(action) {
      0 -> {
        NavigationHelper.findNavController(fragment, R.id.billFragment)?.popBackStack()
      }
      else -> {
        if (fragment.selectedItem != null) {
          val bundle = Bundle().apply {
            // The same sku id goes into the analytics bundle and into the order request below.
            putInt("sku_id", fragment.selectedItem!!.id)
          }
          // fails fast when the host is not MainActivity
          fragment.requireActivity() as MainActivity
          DispatcherRegistry.runOnSingleBgThread(LogEventTask("btn_subs_click", 1, bundle))
          // isNewSku is true only when the billing client reports PRODUCT_DETAILS support with
          // response code 0 (OK). billingClient must be non-null by this point, or the !! throws.
          fragment.viewModel.productCreate(fragment.selectedItem!!.id, fragment.billingClient!!.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode == 0)
          // The dialog opens after the request is started; the result arrives through buyState.
          fragment.showLoadingDialog(
            LoadingEvent(
              fragment.getString(com.lanlator.base.R.string.common_create_order_tips),
              4
            )
          )
        } else {
          EventLogger.trackEvent(fragment, "product_not_found")
          val showTips = ShowTipsTask(com.lanlator.base.R.string.common_bill_error)
          // The tip runs directly when already on the main thread and is otherwise posted to the
          // main handler, so it always runs on the main looper.
          if (Looper.getMainLooper() == Looper.myLooper()) {
            showTips.run()
          } else {
            (ThreadUtil.mainHandler.value as Handler).post(showTips)
          }
        }
      }
    }
  }
}
