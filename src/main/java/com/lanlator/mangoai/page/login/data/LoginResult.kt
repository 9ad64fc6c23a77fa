/*
 * Login response fields that Gson maps from their JSON keys, with "is_new" mapped to isNew; the
 * false default for isNew applies to Kotlin constructor calls.
 */
package com.lanlator.mangoai.page.login.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginResult(
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("is_new")
    val isNew: Boolean = false,
)
