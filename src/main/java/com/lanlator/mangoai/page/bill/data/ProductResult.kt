/*
 * Groups three ProductItem lists: the old property takes the list key, new takes new_list, and
 * costList takes cost_list.
 */
package com.lanlator.mangoai.page.bill.data

import androidx.annotation.Keep
import unnamed.sa4

@Keep
data class ProductResult(
    @sa4("list")
    val old: List<ProductItem>,
    @sa4("new_list")
    val new: List<ProductItem>,
    @sa4("cost_list")
    val costList: List<ProductItem>
)
