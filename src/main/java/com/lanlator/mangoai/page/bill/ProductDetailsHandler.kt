package com.lanlator.mangoai.page.bill

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.lanlator.mangoai.page.bill.data.ProductItem

/** The store's product details for the plans [items]: handed to the page. */
class ProductDetailsHandler(private val fragment: BillFragment, private val items: List<ProductItem>) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, list: List<ProductDetails>) =
        fragment.handleProductDetails(items, result, list)

    /** The same answer under the name the billing library's timeout runnable calls it by. */
    fun onResult(result: BillingResult, list: List<ProductDetails>) = onProductDetailsResponse(result, list)
}

typealias ProductDetailsCallback = ProductDetailsHandler
