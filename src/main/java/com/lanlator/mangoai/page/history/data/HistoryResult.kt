package com.lanlator.mangoai.page.history.data

import androidx.annotation.Keep
import unnamed.sa4

/**
 * One page of history entries with the has flag and a total count.
 */
@Keep
data class HistoryResult(
    @sa4("has")
    var has: Boolean,
    @sa4("list")
    var list: List<HistoryItem>,
    @sa4("total")
    val total: Int,
)
