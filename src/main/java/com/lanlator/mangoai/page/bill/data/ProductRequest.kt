/*
 * Wraps one integer type value, tagged with the type key.
 */
package com.lanlator.mangoai.page.bill.data

import androidx.annotation.Keep
import unnamed.sa4

@Keep
data class ProductRequest(
    @sa4("type")
    val type: Int
)
