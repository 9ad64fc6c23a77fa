/*
 * Describes one titled option in a choice list, checkable in place.
 */
package com.lanlator.base.view.choicelist

import androidx.annotation.Keep

@Keep
data class ChoiceModel(
    val id: Int,
    val title: String,
    var isCheck: Boolean = false
)
