package com.lanlator.mangoai.page.history.data

import androidx.annotation.Keep
import unnamed.sa4

/**
 * isAdMob has no sa4 key; it marks rows the adapter renders as ads.
 */
@Keep
data class HistoryItem(
    @sa4("id")
    val id: Int = 0,
    @sa4("problem")
    var problem: String = "",
    @sa4("solution")
    var solution: String = "",
    @sa4("finish")
    var finish: Boolean = true,
    @sa4("feedback_status")
    var feedbackStatus: Int = 0,
    var isAdMob: Boolean = false,
)
