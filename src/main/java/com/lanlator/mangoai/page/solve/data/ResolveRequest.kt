package com.lanlator.mangoai.page.solve.data

import androidx.annotation.Keep
import unnamed.SerializedName

/**
 * byService defaults to true; SolveViewModel sets only the id.
 */
@Keep
data class ResolveRequest(
    @SerializedName("by_service") val byService: Boolean = true,
    @SerializedName("id") val id: Int
)
