/*
 * Sends a bitmap to the OCR service and passes the recognised text to a callback. uploadImage
 * compresses the image to JPEG and wraps it as a base64 data URL in a SingleProcessRequest. It
 * posts that as JSON with the app_id and app_key taken from the ScanRequest, then parses a 200
 * reply into a DetectionResult. Because url is a mutable field read on every call, changing it
 * redirects later uploads. The callback runs on an IO dispatcher thread, so callers must switch
 * threads before touching views.
 */
package com.lanlator.mangoai.mathpix

import android.graphics.Bitmap
import android.util.Base64

import com.google.gson.Gson
import com.lanlator.mangoai.mathpix.data.DetectionResult
import com.lanlator.mangoai.mathpix.data.SingleProcessRequest
import com.lanlator.mangoai.page.main.MainActivity

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.AppActivityHolder
import unnamed.ScanRequest

object MathPixManager {
    /** The OCR service's URL (system property mangoai.ocr.url); the start and the tests set it. */
    @JvmField
    var url: String = System.getProperty("mangoai.ocr.url", "https://api.mathpix.com/v3/text")

    enum class FailedType {
        FAILED, NOTHING
    }

    /**
     * The callback gets the text on success, an empty string when the reply has no text, or null
     * on any non-200 status or thrown exception.
     */
    suspend fun uploadImage(
        bitmap: Bitmap,
        pixConfig: ScanRequest,
        callback: (String?) -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            try {
                val client = OkHttpClient()
                val mediaType = "application/json".toMediaType()
                val gson = Gson()
                val byteArrayOutputStream = ByteArrayOutputStream()
                // Quality 100 keeps the JPEG at full quality, so the base64 body grows with the
                // image.
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    byteArrayOutputStream
                )
                val bytes = byteArrayOutputStream.toByteArray()
                val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
                val base64Url = "data:image/jpeg;base64,${base64}"
                val jsonStr = gson.toJson(SingleProcessRequest(base64Url))
                val requestBody = jsonStr.toRequestBody(mediaType)

                val request: Request = Request.Builder()
                    .url(url)
                    .header("content-type", "application/json")
                    .header("app_id", pixConfig.appId)
                    .header("app_key", pixConfig.appKey)
                    .post(requestBody).build()
                val resp = client.newCall(request).execute()
                if (resp.code == 200) {
                    // A missing body fails the !! check, and the catch below turns that into null.
                    val detectionResult = Gson().fromJson(resp.body!!.string(), DetectionResult::class.java)
                    callback.invoke(detectionResult.text ?: "")
                } else {
                    // The unread body is closed before failure is reported, and a 401 is also
                    // logged as an event.
                    resp.close()
                    if (resp.code == 401) {
                        (AppActivityHolder.currentActivity as MainActivity).logEvent("orc_401")
                    }
                    callback.invoke(null)
                }
            } catch (e: Exception) {
                callback.invoke(null)
            }
        }
    }
}
