/*
 * Carries one token string as the fcm_token JSON field for Gson.
 */
package com.lanlator.mangoai.page.main.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserUpdateRequest(
    @SerializedName("fcm_token")
    val fcmToken: String,
)
