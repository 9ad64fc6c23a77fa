package com.lanlator.base.view.choicelist

import androidx.annotation.Keep

/**
 * isCheck is a var so selection can flip without copying the model.
 */
@Keep
data class ImageChoiceModel(
    val id: Int,
    val url: String,
    var isCheck: Boolean = false
)
