/*
 * Base for push payloads read by Gson: pushId, title, text and image URL come from the JSON, while
 * subclasses supply the channel, notification id, pending intent, key type and push object.
 * handleEvent creates the channel first, then builds a notification with the accent colour and
 * grey launcher icon, and shows it only when the subclass returns a pending intent. Below API 26,
 * or when a subclass gives no channel, the channel id passed to the builder is null.
 */
package com.taltato.searcher.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.R
import com.taltato.searcher.util.NotificationBuilder

import timber.log.Timber

abstract class BaseEventData<T> {

    @SerializedName("pushId")
    var pushId : Long = 0

    /**
     * JvmName gives this getter a JVM name that differs from getPushId, which the pushId property
     * already generates.
     */
    @JvmName("pushIdValue")
    fun getPushId(): Long = pushId

    @SerializedName("title")
    var title : String? = null
    @SerializedName("text")
    var text : String? = null
    @SerializedName("imageUrl")
    var image : String? = null

    /**
     * Casts this to the subclass type T without a runtime check.
     */
    val event get() = this as T

    open fun getPendingIntent(context: Context): PendingIntent? = null

    open fun handleEvent(context: Context) {
        Timber.tag("PushEvent").d("handleEvent: $notificationId")
            val channelId = createNotificationChannel(context) //to enable channel id is need for android o
            val notificationBuilder = NotificationBuilder(context)
                .id(notificationId)
                .color(R.color.colorAccent)
                .smallIcon(R.drawable.ic_launcher_grey)
                .channelId(channelId)
                .title(title)
                .text(text)
                .imageUrl(image)
            // Without a pending intent nothing is shown, because show is reached only inside this
            // let.
            getPendingIntent(context)?.let {pi ->
                notificationBuilder.contentIntent(pi)
                    .show()
            }
    }

    abstract fun getKeyType(): String?
    abstract fun getPushObject(): Any?

    @get:JvmName("pushObjectValue")
    val pushObject: Any? get() = getPushObject()

    fun createNotificationChannel(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val channel: NotificationChannel = getNotificationChannel(context) ?: return null
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
            // The returned id is what handleEvent passes to the builder, tying the notification to
            // this channel.
            return channel.id
        }
        return null
    }

    abstract fun getNotificationChannel(context: Context): NotificationChannel?

    protected abstract fun getNotificationId(): Int

    /**
     * Same JvmName reasoning as pushIdValue: keeps the property getter from clashing with
     * getNotificationId.
     */
    @get:JvmName("notificationIdValue")
    protected val notificationId: Int get() = getNotificationId()
}
