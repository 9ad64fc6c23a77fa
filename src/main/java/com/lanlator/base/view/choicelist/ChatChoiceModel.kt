/*
 * Describes one selectable chat row whose check state can change in place.
 */
package com.lanlator.base.view.choicelist

import androidx.annotation.Keep

@Keep
data class ChatChoiceModel(
    val id: Int,
    val avatar: String,
    val text: CharSequence,
    val messageId: Long,
    var isCheck: Boolean = false
)
