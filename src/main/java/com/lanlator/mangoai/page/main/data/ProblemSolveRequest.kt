/*
 * Request body pairing a problem text with a token for Gson to write as JSON; by_service is sent
 * as true unless the caller passes false.
 */
package com.lanlator.mangoai.page.main.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProblemSolveRequest(
    @SerializedName("problem")
    val problem: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("by_service")
    val byService: Boolean = true,
)
