/*
 * Builds an Android notification from optional fields and posts it. Chained setters fill the
 * fields, and show() then builds the notification on an IO coroutine, picking the path by SDK
 * level. On Android O and above, a group summary is built first and kept in groupNotification,
 * then the chat notification is built, and send() posts both. Below O, a single NotificationCompat
 * notification is built and posted. When an image URL is set, the image is downloaded on the same
 * IO coroutine and used as the large icon and big picture.
 */
package com.taltato.searcher.base.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.taltato.searcher.util.ext.getCompatColor
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The scope's context is only Dispatchers.IO with no Job, so each launch runs on an IO thread and
 * nothing here cancels it.
 */
class ChatNotificationBuilder(val context: Context) : CoroutineScope {

    private var smallIcon: Int? = null
    /**
     * This holds a color resource id, not an ARGB value, because every use passes it to
     * ContextCompat.getColor or getCompatColor.
     */
    private var color: Int? = android.R.color.holo_green_dark
    private var largeIcon: Bitmap? = null
    private var title: String? = null
    private var text: String? = null
    private var chatRoomId: Int? = null
    private var groupNotification: Notification? = null
    private var channelId: String? = null
    /**
     * The id serves as both the notify id and the PendingIntent request code, and falls back to 0
     * when unset.
     */
    private var id: Int? = null
    private var intent: Intent? = null
    /**
     * When set, this PendingIntent is used as given, and intent is only used to create one when
     * this is null.
     */
    private var contentIntent: PendingIntent? = null
    private var imageUrl: String? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    fun id(id: Int): ChatNotificationBuilder {
        this.id = id
        return this
    }

    fun intent(intent: Intent): ChatNotificationBuilder {
        this.intent = intent
        return this
    }

    fun contentIntent(pendingIntent: PendingIntent): ChatNotificationBuilder {
        this.contentIntent = pendingIntent
        return this
    }

    fun title(title: String?): ChatNotificationBuilder {
        this.title = title
        return this
    }

    fun text(text: String?): ChatNotificationBuilder {
        this.text = text
        return this
    }

    fun smallIcon(smallIcon: Int): ChatNotificationBuilder {
        this.smallIcon = smallIcon
        return this
    }

    fun color(color: Int): ChatNotificationBuilder {
        this.color = color
        return this
    }

    fun largeIcon(largeIcon: Bitmap): ChatNotificationBuilder {
        this.largeIcon = largeIcon
        return this
    }

    fun imageUrl(imageUrl: String?): ChatNotificationBuilder {
        this.imageUrl = imageUrl
        return this
    }

    /**
     * The chat room id is the group key, as its decimal string, and also the notify id of the
     * summary, so 42 gives group "42" and summary id 42.
     */
    fun groupBy(chatRoomId: Int): ChatNotificationBuilder {
        this.chatRoomId = chatRoomId
        return this
    }

    fun channelId(channelId: String?): ChatNotificationBuilder {
        this.channelId = channelId
        return this
    }

    /**
     * Callers must set the fields before calling this, because the coroutines read them later on
     * IO threads.
     */
    fun show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The chat notification is built once the summary is there, so send() can post both.
            groupNotificationBuilder { notification ->
                this.groupNotification = notification
                // This is nested so that groupNotification is already assigned when send() reads
                // it for the summary.
                notificationBuilder {
                    it.send(id ?: 0, context)
                }
            }

        } else {
            notificationBuilderPreO {
                it.send(id ?: 0, context)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun notificationBuilder(ready: (Notification) -> Unit) {
        launch {

            // FLAG_UPDATE_CURRENT makes a PendingIntent that already has the same request code and
            // a matching intent get its extras replaced. FLAG_IMMUTABLE prevents the receiver from
            // changing it.
            val pendingIntent = contentIntent ?: PendingIntent.getActivity(
                context, id ?: 0, intent,
                (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )

            // A null channel id becomes the empty string.
            val builder = Notification.Builder(context, channelId ?: "")
            builder.setColor(
                ContextCompat.getColor(
                    context,
                    color ?: android.R.color.holo_green_dark
                )
            )

            smallIcon?.let(builder::setSmallIcon)

            // The download result overwrites largeIcon, so a failed download sets it to null and
            // drops any bitmap given through largeIcon(). On O and above, both builders download
            // the image, so it is fetched twice.
            imageUrl?.let {
                largeIcon = downloadBitmap(it)
            }

            largeIcon?.let {
                builder.setLargeIcon(it)
                builder.setStyle(Notification.BigPictureStyle().bigPicture(it))
            }

            title?.let(builder::setContentTitle)
            text?.let(builder::setContentText)

            builder.setAutoCancel(true)
            builder.setContentIntent(pendingIntent)

            // Without a chat room id, the notification joins no group.
            chatRoomId?.let {
                builder.setGroup(it.toString())
            }

            ready.invoke(builder.build())
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun groupNotificationBuilder(ready: (Notification) -> Unit) {
        launch {

            val pendingIntent = contentIntent ?: PendingIntent.getActivity(
                context, id ?: 0, intent,
                (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )

            val builder = Notification.Builder(context, channelId ?: "")
            builder.setColor(
                ContextCompat.getColor(
                    context,
                    color ?: android.R.color.holo_green_dark
                )
            )

            smallIcon?.let(builder::setSmallIcon)

            imageUrl?.let {
                largeIcon = downloadBitmap(it)
            }

            largeIcon?.let {
                builder.setLargeIcon(it)
                builder.setStyle(Notification.BigPictureStyle().bigPicture(it))
            }

            title?.let(builder::setContentTitle)
            text?.let(builder::setContentText)

            builder.setAutoCancel(true)
            builder.setContentIntent(pendingIntent)

            chatRoomId?.let {
                // The summary is only marked as a group summary when chatRoomId is set, and send()
                // only posts it in that case.
                builder.setGroupSummary(true).setGroup(it.toString())
            }

            ready.invoke(builder.build())
        }
    }

    private fun notificationBuilderPreO(ready: (Notification) -> Unit) {
        launch {

            // This constructor takes no channel id, which suits this path because it only runs
            // below Android O.
            val builder = NotificationCompat.Builder(context)
            val pendingIntent = contentIntent ?: PendingIntent.getActivity(
                context, id ?: 0, intent,
                (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )

            smallIcon?.let(builder::setSmallIcon)

            imageUrl?.let {
                largeIcon = downloadBitmap(it)
            }

            largeIcon?.let {
                builder.setLargeIcon(it)
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(it))
            }

            // The same color resource sets the LED light, on for 500 ms and off for 2000 ms, and
            // the accent color.
            color?.let {
                builder.setLights(context.getCompatColor(it), 500, 2000)
                builder.setColor(ContextCompat.getColor(context, it))
            }

            title?.let(builder::setContentTitle)
            text?.let(builder::setContentText)


            builder.setAutoCancel(true)
            builder.setContentIntent(pendingIntent)

            ready.invoke(builder.build())
        }
    }

    /**
     * This blocks while it downloads, so it must run off the main thread, as the IO coroutines
     * above do. It returns null on a non-200 response, a non-HTTP connection, an exception, or a
     * stream that BitmapFactory cannot decode.
     */
    private fun downloadBitmap(imageUrl: String): Bitmap? {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(imageUrl)
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as? HttpURLConnection

            // If the cast to HttpURLConnection fails, connection is null, the safe call yields
            // null, and null is not equal to 200, so null is returned.
            if (connection?.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }

            val inputStream = connection?.inputStream ?: return null
            return BitmapFactory.decodeStream(inputStream)

        } catch (e: Exception) {
            // The exception is only logged at debug level and then swallowed, and the method falls
            // through to return null.
            Timber.tag("NotificationHelper").d("Error downloading image from $imageUrl")
        } finally {
            // Running in finally makes the connection close on every path, including the early
            // returns.
            connection?.disconnect()
        }

        return null
    }

    // Posts the group summary under the chat room id before the notification itself
    fun Notification.send(id: Int, context: Context) {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // The summary is posted only when both a chat room id and a built summary exist, so on the
        // pre-O path, where groupNotification stays null, only the notification itself is posted.
        chatRoomId?.let {
            groupNotification?.let { groupNotification ->
                notificationManagerCompat.notify(it, groupNotification)
            }
        }
        notificationManagerCompat.notify(id, this)
    }
}
