/*
 * Solved-problem record that Gson maps from or to JSON and that Java serialization can also carry;
 * feedbackStatus is the only mutable field.
 */
package com.lanlator.mangoai.page.main.data

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import unnamed.UserPreferences

/**
 * Kotlin defaults apply only when code calls this constructor; each such call reads showAd from a
 * new UserPreferences.
 */
@Keep
data class ProblemSolveResult (
    @SerializedName("question")
    val question: String,
    @SerializedName("solution")
    val solution: String,
    @SerializedName("show_ad")
    val showAd: Boolean = UserPreferences().showAd,
    @SerializedName("finish")
    val finish: Boolean = true,
    @SerializedName("id")
    val id: Int,
    @SerializedName("feedback_status")
    var feedbackStatus: Int = 0,
): Serializable
