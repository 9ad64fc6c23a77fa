/*
 * Gives the adapter's two row kinds fixed integer view-type codes.
 */
package com.lanlator.mangoai.page.history.adapter

enum class HistoryType(
    val type: Int,
) {
    SOLVE(1),
    AD_STATUS(2),
}
