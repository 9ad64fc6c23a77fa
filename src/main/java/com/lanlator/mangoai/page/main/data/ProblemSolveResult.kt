package com.lanlator.mangoai.page.main.data

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.sa4
import unnamed.UserPreferences

/**
 * The default showAd is read from UserPreferences each time one is built without it; only
 * feedbackStatus can change afterwards.
 */
@Keep
data class ProblemSolveResult (
    @sa4("question")
    val question: String,
    @sa4("solution")
    val solution: String,
    @sa4("show_ad")
    val showAd: Boolean = UserPreferences().showAd,
    @sa4("finish")
    val finish: Boolean = true,
    @sa4("id")
    val id: Int,
    @sa4("feedback_status")
    var feedbackStatus: Int = 0,
): Serializable
