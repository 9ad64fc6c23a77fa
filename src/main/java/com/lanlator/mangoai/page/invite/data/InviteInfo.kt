/*
 * Holds the invite details that Gson reads from JSON, with each property mapped to its snake_case
 * key.
 */
package com.lanlator.mangoai.page.invite.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteInfo(
    @SerializedName("cnt")
    val cnt: Int,
    @SerializedName("invite_code")
    val inviteCode: String,
    @SerializedName("num")
    val num: Int,
    @SerializedName("send_invite_cnt")
    val sendInviteCnt: Int,
    @SerializedName("text")
    val text: String
)
