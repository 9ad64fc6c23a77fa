/*
 * Turns incoming Firebase data messages into notifications and passes new registration tokens on
 * to the shared PushService held by PushManagerHolder. Each message's string map becomes a
 * PushMessage. A notification is built only while that service has a serviceConfig. When the
 * payload has a large_icon_url, the image is loaded with Coil on the calling thread and turned
 * into a bitmap before NotificationHelper shows the notification.
 */
package com.lanlator.mangoai.push.fcm

import android.util.Log

import androidx.core.graphics.drawable.toBitmap

import coil.Coil
import coil.executeBlocking
import coil.request.ErrorResult as ErrorImageResult
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.request.SuccessResult as SuccessImageResult

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lanlator.mangoai.R
import com.lanlator.mangoai.push.manager.PushManagerHolder

import unnamed.AppActivityHolder
import unnamed.NotificationHelper
import unnamed.NotificationPayload
import unnamed.PushMessage

class PastaFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        val messageId = remoteMessage.messageId
        val messageType = remoteMessage.messageType
        Log.d(
            "tag_push", "onMessageReceived," +
                    "data:$data,messageId:$messageId" + "messageType:$messageType"
        )
        // Missing or non-numeric pushId and messageType become -1, which the check below treats as
        // absent; for example, messageType "abc" yields -1.
        val pushMessage = PushMessage(
            pushId = data["pushId"]?.toLongOrNull() ?: -1,
            messageType = data["messageType"]?.toLongOrNull() ?: -1,
            pushTitle = data["pushTitle"],
            pushContent = data["pushContent"],
            deeplink = data["deeplink"],
            data = data
        )
        val service = PushManagerHolder.manager.value
        // Nothing is shown while serviceConfig is null; messages arriving then are dropped, not
        // queued.
        if (service.serviceConfig != null) {
            val nPayload = NotificationPayload(
                pushMessage, AppActivityHolder
                    .context().getString(R.string.channel_event)
            )
            // Only messages carrying a push id or a message type are shown
            if (nPayload.pushId >= 0 || nPayload.messageType >= 0) {
                // Messages without this key get a notification with no large icon and no network
                // request.
                val largeIconUrl = nPayload.data?.get("large_icon_url")
                if (largeIconUrl == null) {
                    NotificationHelper.showNotification(nPayload, null)
                } else {
                    val context = AppActivityHolder.context()
                    val builder = ImageRequestBuilder(context)
                    builder.data(largeIconUrl)
                    // Asks for a software bitmap so the decoded pixels can be copied into a Bitmap
                    // for the notification.
                    builder.allowHardware(false)
                    val imgReq = builder.build()
                    // executeBlocking holds this thread until the download and decode finish, so
                    // the notification appears only afterwards.
                    val result = Coil.imageLoader(AppActivityHolder.context()).executeBlocking(imgReq)
                    if (result is SuccessImageResult) {
                        val drawable = result.drawable
                        // Rendering at the intrinsic size keeps the loaded image's own pixel
                        // dimensions.
                        val largeBm = drawable.toBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight
                        )
                        NotificationHelper.showNotification(nPayload, largeBm)
                    } else if (result is ErrorImageResult) {
                        NotificationHelper.showNotification(nPayload, null)
                    }
                }
            }
            // Logged for every message received while serviceConfig is set, including ones
            // filtered out above.
            Log.d(
                "tag_push",
                "PushServiceConfig, onReceivedPushMessage:$pushMessage"
            )
        }
    }

    /**
     * New tokens go through reportToken, which keeps them only when serviceConfig is set and a user
     * token exists.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("tag_push", "onNewToken:$token")
        val service = PushManagerHolder.manager.value
        service.reportToken(token)
    }
}
