package unnamed

import androidx.annotation.Keep

/** OCR credentials from getPixConfig, and the one-time token the solve request carries. */
@Keep
data class ScanRequest(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("app_key")
    val appKey: String,
    @SerializedName("token")
    val token: String,
) {
    fun subject(): String = token
}
