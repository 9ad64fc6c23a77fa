/*
 * Request body that sends an invite code under the JSON key invite_code.
 */
package com.lanlator.mangoai.page.mine.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FillInviteRequest(@SerializedName("invite_code") val inviteCode: String)
