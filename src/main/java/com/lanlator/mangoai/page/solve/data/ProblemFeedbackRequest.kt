/*
 * Gson body for a feedback call, holding the feedback code and the problem id.
 */
package com.lanlator.mangoai.page.solve.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProblemFeedbackRequest(
    @SerializedName("feedback_status") val feedbackStatus: Int,
    @SerializedName("id") val id: Int
)
