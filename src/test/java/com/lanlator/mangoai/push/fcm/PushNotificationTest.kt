/*
 * Tests how the app's messaging service turns FCM data messages into notifications. Each test
 * grants or denies the notification permission, delivers a data bundle, then inspects the
 * notifications recorded by the shadow NotificationManager. deliver runs onMessageReceived on a
 * worker thread while draining the main looper, so main-thread work the service posts runs before
 * the checks. push fills in the fields a message carries, and views inflates RemoteViews to read
 * their text and images. Native graphics mode gives bitmaps real pixels for the icon check.
 */
package com.lanlator.mangoai.push.fcm

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.lanlator.mangoai.R
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushNotificationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read returns the notifications posted so far rather than a snapshot.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Hands the data message to the app's messaging service as FCM does: on a worker thread. */
    private fun deliver(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(PastaFirebaseMessagingService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })
        val worker = thread { service.onMessageReceived(message) }
        // Alternates between idling the main looper and joining the worker for 10 ms until the
        // worker ends. Main-thread work queued by the service therefore runs, and deliver returns
        // only after onMessageReceived has finished.
        while (worker.isAlive) shadowOf(Looper.getMainLooper()).idle().also { worker.join(10) }
    }

    /**
     * Each push uses pushId "7", the type as messageType and "Body <type>" as content. Extra
     * pairs, such as large_icon_url, are appended after these fields.
     */
    private fun push(type: Int, title: String, extra: Array<Pair<String, String>> = emptyArray()) = deliver(
        "pushId" to "7", "messageType" to "$type", "pushTitle" to title, "pushContent" to "Body $type",
        "deeplink" to "mango://solve", *extra
    )

    /**
     * Inflates the RemoteViews into real views under a FrameLayout parent, so findViewById can
     * read the texts and drawables.
     */
    private fun views(remoteViews: android.widget.RemoteViews) = remoteViews.apply(app, FrameLayout(app))

    @Test
    fun eachMessageTypeBecomesANotificationWithItsLayoutAndAGroupSummary() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val bigLayouts = mapOf(
            1 to R.layout.layout_in_broadcast_notification_default_big,
            2 to R.layout.layout_in_broadcast_notification_type_2_big,
            3 to R.layout.layout_in_broadcast_notification_type_3_big,
        )
        for ((type, layout) in bigLayouts) {
            // Snapshots the earlier notifications, so the set difference holds only what this push
            // posted.
            val before = notifications.toSet()
            push(type, "Title $type")
            val posted = notifications - before
            // single fails unless exactly one plain notification and exactly one group summary
            // were posted.
            val shown = posted.single { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
            val summary = posted.single { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 }

            assertEquals("event", shown.channelId)
            assertEquals(R.drawable.ic_notification, shown.smallIcon.resId)
            assertEquals(ContextCompat.getColor(app, R.color.main), shown.color)
            assertEquals("Body $type", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            assertEquals(R.layout.layout_in_broadcast_notification, shown.contentView.layoutId)
            assertEquals("Title $type", views(shown.contentView).findViewById<TextView>(R.id.tv_title).text)
            assertEquals(layout, shown.bigContentView.layoutId)
            val big = views(shown.bigContentView)
            assertEquals("Title $type", big.findViewById<TextView>(R.id.tv_title).text)
            // types 1 and 2 show the app icon when no large icon is given
            if (type != 3) assertTrue(big.findViewById<ImageView>(R.id.iv_avatar).drawable is BitmapDrawable)

            // The message type, for example "2", is the group key of both the notification and its
            // summary.
            assertEquals("$type", shown.group)
            assertEquals("$type", summary.group)
            assertEquals("event", summary.channelId)
        }
        // Three types times two notifications each: a later push does not replace an earlier one.
        assertEquals(6, notifications.size)
    }

    @Test
    fun theLargeIconIsLoadedFromItsUrl() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free loopback port, which is read back through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/icon.png") { ex ->
            ex.sendResponseHeaders(200, png.size.toLong()); ex.responseBody.use { it.write(png) }
        }
        server.start()
        // deliver waits for the worker to finish, so the icon request is over before finally stops
        // the server.
        try {
            push(2, "With icon", arrayOf("large_icon_url" to "http://127.0.0.1:${server.address.port}/icon.png"))
        } finally {
            server.stop(0)
        }
        val shown = notifications.single { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
        val avatar = (views(shown.bigContentView).findViewById<ImageView>(R.id.iv_avatar).drawable as BitmapDrawable).bitmap
        // The 40 by 30 size and the blue centre pixel show the avatar came from the served PNG,
        // not from the app icon.
        assertEquals(40 to 30, avatar.width to avatar.height)
        assertEquals(Color.BLUE, avatar.getPixel(20, 15))
    }

    @Test
    fun nothingIsPostedWithoutTheNotificationPermission() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push(1, "Denied")
        // With the permission denied, no notification or summary is posted.
        assertEquals(0, notifications.size)
    }

    @Test
    fun aMessageWithoutIdOrTypeIsNotShown() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // This message has no pushId and no messageType, so the service posts nothing.
        deliver("pushTitle" to "No type", "pushContent" to "Body")
        assertEquals(0, notifications.size)
    }
}
