package com.lanlator.mangoai.page.main.data

import androidx.annotation.Keep
import unnamed.sa4

@Keep
data class UserUpdateRequest(
    @sa4("fcm_token")
    val fcmToken: String,
)
