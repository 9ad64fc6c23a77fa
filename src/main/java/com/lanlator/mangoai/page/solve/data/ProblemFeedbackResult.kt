/*
 * Gson model of the feedback reply, holding only the go_comment flag.
 */
package com.lanlator.mangoai.page.solve.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProblemFeedbackResult(
    @SerializedName("go_comment") val goComment: Boolean
)
