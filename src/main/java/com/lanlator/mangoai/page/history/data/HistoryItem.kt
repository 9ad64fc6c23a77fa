package com.lanlator.mangoai.page.history.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isAdMob has no SerializedName key; it marks rows the adapter renders as ads.
 */
@Keep
data class HistoryItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("problem")
    var problem: String = "",
    @SerializedName("solution")
    var solution: String = "",
    @SerializedName("finish")
    var finish: Boolean = true,
    @SerializedName("feedback_status")
    var feedbackStatus: Int = 0,
    var isAdMob: Boolean = false,
)
