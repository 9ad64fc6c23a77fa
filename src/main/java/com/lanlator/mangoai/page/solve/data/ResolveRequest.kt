/*
 * Gson body for a resolve call, where byService is true unless the caller overrides it.
 */
package com.lanlator.mangoai.page.solve.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResolveRequest(
    @SerializedName("by_service") val byService: Boolean = true,
    @SerializedName("id") val id: Int
)
