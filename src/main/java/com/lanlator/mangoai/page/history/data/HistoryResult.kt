/*
 * Gson response for one page of history, holding its items, a has flag and a total count.
 */
package com.lanlator.mangoai.page.history.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HistoryResult(
    @SerializedName("has")
    var has: Boolean,
    @SerializedName("list")
    var list: List<HistoryItem>,
    @SerializedName("total")
    val total: Int,
)
