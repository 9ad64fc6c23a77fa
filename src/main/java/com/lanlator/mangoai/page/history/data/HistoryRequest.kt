/*
 * Gson request body asking for one page of history; byService is true unless the caller sets it.
 */
package com.lanlator.mangoai.page.history.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HistoryRequest(
    @SerializedName("page")
    var page: Int,
    @SerializedName("page_size")
    val pageSize: Int,
    @SerializedName("by_service")
    val byService: Boolean = true,
)
