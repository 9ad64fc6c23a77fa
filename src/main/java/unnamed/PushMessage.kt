package unnamed

/** A data message from FCM: its id, type (1-3, see PushMessageType), texts, link and every data key. */
data class PushMessage(
    val pushId: Long,
    val messageType: Long,
    val pushTitle: String?,
    val pushContent: String?,
    val deeplink: String?,
    val data: Map<String, String>,
)
