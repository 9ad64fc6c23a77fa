/*
 * Wraps a single order identifier string, tagged with the order_id key.
 */
package com.lanlator.mangoai.page.bill.data

import androidx.annotation.Keep
import unnamed.sa4

@Keep
data class ProductCreateResult(
    @sa4("order_id") val orderId: String
)
