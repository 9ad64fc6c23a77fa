/*
 * Request body carrying one code string, which Gson writes under the "code" key.
 */
package com.lanlator.mangoai.page.login.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginRequest(
    @SerializedName("code")
    val code: String
)
