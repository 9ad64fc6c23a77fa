/*
 * Describes one purchasable product by combining fixed catalog fields, each tagged with an sa4
 * key, with mutable fields for selection state and Play Billing price and offer data.
 */
package com.lanlator.mangoai.page.bill.data

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails
import unnamed.sa4

/**
 * The catalog fields are vals, while checked and the price fields are vars so they can be filled
 * in after construction; priceAmountMicros is in millionths of a currency unit, so 1990000 means
 * 1.99.
 */
@Keep
data class ProductItem(
    @sa4("device_num") val deviceNum: Int,// 设备数
    @sa4("name") val name: String,
    @sa4("num") val num: Int, // 条数
    @sa4("sku") val sku: String,
    @sa4("month") val month: Int, // 月
    @sa4("base_plan") val basePlan: String,
    @sa4("offer_id") val offerId: String,
    @sa4("status") val status: Int = 0,
    @sa4("id") val id: Int,
    var checked: Boolean = false,
    var priceCurrencyCode: String = "USD",
    var priceAmountMicros : Long,
    var formattedPrice: String,
    var billingPeriod: String,
    var productDetails: ProductDetails?,
    var offerToken: String?,
)
