package com.lanlator.mangoai.page.history.data

import androidx.annotation.Keep
import unnamed.sa4

/**
 * Paging query; page is mutable while pageSize and byService stay fixed.
 */
@Keep
data class HistoryRequest(
    @sa4("page")
    var page: Int,
    @sa4("page_size")
    val pageSize: Int,
    @sa4("by_service")
    val byService: Boolean = true,
)
