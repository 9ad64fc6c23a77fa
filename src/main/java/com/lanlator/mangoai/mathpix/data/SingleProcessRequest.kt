/*
 * JSON body of an OCR request, holding the image as a data URL.
 */
package com.lanlator.mangoai.mathpix.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SingleProcessRequest(
    @SerializedName("url")
    val url: String
)
