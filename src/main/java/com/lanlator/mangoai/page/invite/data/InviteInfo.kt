package com.lanlator.mangoai.page.invite.data

import androidx.annotation.Keep
import unnamed.sa4

@Keep
data class InviteInfo(
    @sa4("cnt")
    val cnt: Int,
    @sa4("invite_code")
    val inviteCode: String,
    @sa4("num")
    val num: Int,
    @sa4("send_invite_cnt")
    val sendInviteCnt: Int,
    @sa4("text")
    val text: String
)
