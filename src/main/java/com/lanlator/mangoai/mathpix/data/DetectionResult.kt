/*
 * Gson model of the OCR service's JSON reply, with each field mapped by its SerializedName key;
 * uploadImage reads only text.
 */
package com.lanlator.mangoai.mathpix.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a key missing from the reply can leave even a non-null field
 * null; only text is declared nullable.
 */
@Keep
data class DetectionResult(
    @SerializedName("auto_rotate_confidence")
    val autoRotateConfidence: Double,
    @SerializedName("auto_rotate_degrees")
    val autoRotateDegrees: Int,
    @SerializedName("confidence")
    val confidence: Double,
    @SerializedName("confidence_rate")
    val confidenceRate: Double,
    @SerializedName("image_height")
    val imageHeight: Int,
    @SerializedName("image_width")
    val imageWidth: Int,
    @SerializedName("is_handwritten")
    val isHandwritten: Boolean,
    @SerializedName("is_printed")
    val isPrinted: Boolean,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("text")
    val text: String?,
    @SerializedName("version")
    val version: String
)
