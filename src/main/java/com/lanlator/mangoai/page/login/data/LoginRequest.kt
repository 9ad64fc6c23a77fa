package com.lanlator.mangoai.page.login.data

import androidx.annotation.Keep
import unnamed.JsonKey

@Keep
data class LoginRequest(
    @JsonKey("code")
    val code: String
)
