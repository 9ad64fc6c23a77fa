package com.lanlator.mangoai.page.login.data

import androidx.annotation.Keep
import unnamed.JsonKey

/**
 * Kept from shrinking; isNew is false when constructed without it.
 */
@Keep
data class LoginResult(
    @JsonKey("avatar")
    val avatar: String,
    @JsonKey("name")
    val name: String,
    @JsonKey("token")
    val token: String,
    @JsonKey("uid")
    val uid: Int,
    @JsonKey("is_new")
    val isNew: Boolean = false,
)
