/*
 * Carries a purchase's signature, sku and purchase token together as one immutable value.
 */
package com.lanlator.mangoai.page.bill.data

import androidx.annotation.Keep
import unnamed.sa4

@Keep
data class BuyRequest(
    @sa4("signature") val signature: String, // 签名
    @sa4("sku") val sku: String,
    @sa4("token") val token: String, // 购买令牌（purchaseToken）
)
