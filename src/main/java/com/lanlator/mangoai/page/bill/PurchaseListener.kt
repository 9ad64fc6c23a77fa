/*
 * Receives Google Play Billing callbacks for the bill fragment. Purchase updates go to
 * handlePurchases. For a successful result, it reports each purchase to the server through the
 * view model and queues a DeferredAction with the selected item's id and the order id on a
 * background thread. Purchase query responses go to recordPurchaseToken, which stores a purchase
 * token in the fragment's oldSku.
 */
package com.lanlator.mangoai.page.bill

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.lanlator.mangoai.coroutine.dispatcher.DispatcherRegistry
import unnamed.DeferredAction

class PurchaseListener(private val fragment: BillFragment) : PurchasesUpdatedListener, PurchasesResponseListener {

  /**
   * 更新订单的购买状态
   * 发送给服务器
   */
  fun handlePurchases(billingResult: BillingResult, purchases: List<Purchase>?) {
    // Response code 0 is BillingResponseCode.OK; any other code, or a null list, is ignored.
    if (billingResult.responseCode == 0 && purchases != null) {
      for (purchase in purchases) {
        // Only the first product of each purchase is read here and in buySubs.
        Log.e("BillFragment", "getProduct: ${purchase.products[0]}")
        // When no item is selected, the purchase is neither sent nor queued.
        fragment.selectedItem?.let {
          fragment.viewModel.buySubs(purchase.products[0], purchase.purchaseToken, purchase.signature)
          // A null orderId is passed as an empty string.
          DispatcherRegistry.runOnSingleBgThread(DeferredAction(it.id, fragment.orderId.orEmpty()))
        }
      }
    }
  }

  /**
   * 缓存订阅信息
   */
  fun recordPurchaseToken(billingResult: BillingResult, purchases: List<Purchase>) {
    if (billingResult.responseCode == 0 && purchases.size > 0) {
      for (purchase in purchases) {
        // Each pass overwrites oldSku, so with several purchases only the last token is kept.
        fragment.oldSku = purchase.purchaseToken
      }
    }
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) = handlePurchases(billingResult, purchases)

  override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) = recordPurchaseToken(billingResult, purchases)
}
