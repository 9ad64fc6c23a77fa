/*
 * Pairs an integer sku id with a boolean new_version flag.
 */
package com.lanlator.mangoai.page.bill.data

import androidx.annotation.Keep
import unnamed.sa4

@Keep
data class SkuRequest(
    @sa4("sku_id")
    val skuId: Int,
    @sa4("new_version")
    val newVersion: Boolean
)
