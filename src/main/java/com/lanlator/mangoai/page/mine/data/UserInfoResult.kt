/*
 * User profile decoded from JSON, where each property is filled from the key named in its
 * annotation. Only code and telegramLink may be null. showAd falls back to true only when the
 * object is built in Kotlin without that argument.
 */
package com.lanlator.mangoai.page.mine.data

import androidx.annotation.Keep
import unnamed.SerializedName

/**
 * Keeps the class and its fields from being renamed or stripped by code shrinking, so name-based
 * JSON mapping still matches.
 */
@Keep
data class UserInfoResult(
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("vip")
    val vip: Int,
    @SerializedName("vip_expire")
    val vipExpire: Int,
    @SerializedName("times")
    val times: Int,
    @SerializedName("show_times")
    val showTimes: String,
    @SerializedName("code")
    val code: String?,
    @SerializedName("invite_code")
    val inviteCode: String,
    @SerializedName("send_invite_cnt")
    val sendInviteCnt: Int,
    @SerializedName("show_ad")
    val showAd: Boolean = true,
    @SerializedName("invite_times")
    val inviteTimes: Int,
    @SerializedName("telegram_link")
    val telegramLink: String? //电报地址
)
