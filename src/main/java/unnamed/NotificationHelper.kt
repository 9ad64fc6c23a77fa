/*
 * Builds and posts a push notification from a payload, then posts a group summary for it. The
 * steps are: derive an id from typeId, build the base notification, resolve an icon bitmap, then
 * attach either typed custom RemoteViews (API 24+) or a large icon. If notification permission is
 * missing, it stops. Otherwise it posts the notification under a clock-based id and a summary
 * under the type id. Both notifications share the group key, so notifications of one type collapse
 * under one summary.
 */
package unnamed

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lanlator.mangoai.R
import com.lanlator.mangoai.push.data.PushMessageType

object NotificationHelper {

    @JvmStatic
    fun showNotification(payload: NotificationPayload, icon: Bitmap?) {
        // Negative typeIds map to 0. For example, typeId 3 gives group "3" and summary id 3, while
        // typeId -1 gives "0" and 0.
        val id = if (payload.typeId > -1L) payload.typeId.toInt() else 0
        val flag: Int = when {
            // FLAG_IMMUTABLE is only added from API 23, where the constant exists.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else                                           -> PendingIntent.FLAG_UPDATE_CURRENT
        }
        // A fixed request code of 1002 makes every call resolve to the same PendingIntent, which
        // FLAG_UPDATE_CURRENT then updates.
        val intent = PendingIntent.getActivity(AppActivityHolder.context(), 1002, Intent(), flag)

        // A null title falls back to a fixed string, and a null body falls back to empty text,
        // which also serves as the ticker.
        val title = payload.title ?: "Mango.AI"
        val body = payload.body ?: ""
        val builder = NotificationCompat.Builder(AppActivityHolder.context(), payload.channelId)

        builder.apply {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle(title)
            setContentText(body)
            setColor(ContextCompat.getColor(AppActivityHolder.context(), com.lanlator.base.R.color.main))
            setColorized(true)
            setContentIntent(intent)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setAutoCancel(true)
            setTicker(body)
            setDefaults(Notification.DEFAULT_ALL)
            setSilent(payload.silent)
        }

        // When no icon is supplied, the launcher mipmap is used. A BitmapDrawable gives its bitmap
        // directly, and any other drawable is rendered onto a new ARGB_8888 bitmap.
        val defaultIcon = icon ?: run {
            val defaultIcon = ContextCompat.getDrawable(AppActivityHolder.context(), R.mipmap.ic_launcher)!!

            if (defaultIcon is BitmapDrawable) {
                defaultIcon.bitmap
            } else {
                // Drawables without an intrinsic size report -1, so each side is clamped to at
                // least 1 pixel; for example, -1 by 48 becomes a 1x48 bitmap.
                val width = defaultIcon.intrinsicWidth.coerceAtLeast(1)
                val height = defaultIcon.intrinsicHeight.coerceAtLeast(1)
                try {
                    val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bm)
                    defaultIcon.setBounds(0, 0, canvas.width, canvas.height)
                    defaultIcon.draw(canvas)
                    bm
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }

        // Custom layouts are used only on API 24 and above; older versions keep the standard
        // template with the icon as the large image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // TYPE2 and TYPE3 get their own expanded layouts, and every other typeId gets the
            // default one.
            val layoutId = when (payload.typeId) {
                PushMessageType.TYPE2.type -> R.layout.layout_in_broadcast_notification_type_2_big

                PushMessageType.TYPE3.type -> R.layout.layout_in_broadcast_notification_type_3_big

                else -> R.layout.layout_in_broadcast_notification_default_big
            }

            // This title-only compact view is applied only from API 31; below that it is built but
            // unused.
            RemoteViews(
                AppActivityHolder.context().packageName,
                R.layout.layout_in_broadcast_notification
            ).apply {
                setTextViewText(R.id.tv_title, title)
            }.let {
                RemoteViews(AppActivityHolder.context().packageName, layoutId).apply {
                    // Only the DEFAULT and TYPE2 layouts receive the avatar bitmap.
                    if (payload.typeId == PushMessageType.DEFAULT.type || payload.typeId == PushMessageType.TYPE2.type) setImageViewBitmap(
                        R.id.iv_avatar,
                        defaultIcon
                    )

                    setTextViewText(R.id.tv_title, title)
                }.also { remoteViews ->
                    when {
                        // From API 31 the compact view is the collapsed content; earlier versions
                        // use the typed layout for all three slots.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                            builder.setCustomContentView(it)
                            builder.setCustomBigContentView(remoteViews)
                            builder.setCustomHeadsUpContentView(remoteViews)
                        }
                        else                                           -> {
                            builder.setCustomContentView(remoteViews)
                            builder.setCustomBigContentView(remoteViews)
                            builder.setCustomHeadsUpContentView(remoteViews)
                        }
                    }
                }
            }

            // The group key is the typeId-derived id, the same one the summary uses.
            builder.setGroup("$id")
        } else {
            builder.setLargeIcon(defaultIcon)
        }

        // On API 33+ without POST_NOTIFICATIONS granted, this returns before either notification
        // is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                AppActivityHolder.context(), Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // The current millisecond time truncated to Int gives each push its own id, so successive
        // pushes do not replace each other.
        NotificationManagerCompat.from(AppActivityHolder.context())
            .notify(System.currentTimeMillis().toInt(), builder.build())

        // Summary notification of the group
        NotificationCompat.Builder(AppActivityHolder.context(), payload.channelId).apply {
            setContentTitle(title)
            setContentText(body)

            setSmallIcon(R.drawable.ic_notification)
            setColorized(true)

            setAutoCancel(true)

            setColor(ContextCompat.getColor(AppActivityHolder.context(), R.color.main))

            // The inbox style shows the title and body as two lines when the summary is expanded.
            setStyle(
                NotificationCompat.InboxStyle().run {
                    addLine(title)
                    addLine(body)

                    this
                }
            )

            // The summary is posted under id, so a later push of the same type replaces the
            // previous summary rather than adding another.
            setGroup("$id")
            setGroupSummary(true)
        }.build().also {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                    AppActivityHolder.context(), Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) NotificationManagerCompat.from(AppActivityHolder.context()).notify(id, it)
        }
    }
}
