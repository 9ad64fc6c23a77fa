package com.lanlator.mangoai.page.main.data

import androidx.annotation.Keep
import unnamed.sa4

/**
 * byService defaults to true, so callers need to pass only problem and token.
 */
@Keep
data class ProblemSolveRequest(
    @sa4("problem")
    val problem: String,
    @sa4("token")
    val token: String,
    @sa4("by_service")
    val byService: Boolean = true,
)
