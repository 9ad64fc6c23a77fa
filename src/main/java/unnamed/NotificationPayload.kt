package unnamed

/** A push message as NotificationHelper shows it, on the notification channel [channelId]. */
class NotificationPayload(
    val pushMessage: PushMessage,
    val channelId: String,
    val silent: Boolean = false,
) {
    val pushId get() = pushMessage.pushId
    val messageType get() = pushMessage.messageType
    val data get() = pushMessage.data

    /** The message type picks the notification's layout and group. */
    val typeId get() = pushMessage.messageType
    val title get() = pushMessage.pushTitle
    val body get() = pushMessage.pushContent
}
