/*
 * Builds and posts a notification from values set by chained setter calls, and can download an
 * image over HTTP to show as the large icon and big picture. Each setter stores one nullable field
 * and returns the same instance. show() then takes the platform Notification.Builder path on
 * Android O and later, or the NotificationCompat path below O. Both paths launch a coroutine on
 * Dispatchers.IO, so show() returns at once and the fields are read when the coroutine runs, not
 * when show() is called.
 */
package com.taltato.searcher.util

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.taltato.searcher.util.ext.getCompatColor

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

class NotificationBuilder(val context: Context) : CoroutineScope {
    /**
     * Every launch from this builder runs on the IO thread pool, which keeps the blocking download
     * in downloadBitmap off the caller's thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private var smallIcon: Int? = null
    /**
     * Holds a color resource id rather than a color value, because both build paths resolve it
     * through ContextCompat.getColor.
     */
    private var color: Int? = android.R.color.holo_green_dark
    private var largeIcon: Bitmap? = null
    private var title: String? = null
    private var text: String? = null
    private var contentIntent: PendingIntent? = null
    private var intent: Intent? = null
    /**
     * Used both as the notification id and as the PendingIntent request code, with 0 when unset.
     */
    private var id: Int? = null
    private var imageUrl: String? = null
    private var channelId: String? = null

    fun id(id: Int) = apply { this.id = id }
    fun intent(intent: Intent) = apply { this.intent = intent }
    /**
     * A PendingIntent given here is used as is, and intent is then ignored.
     */
    fun contentIntent(pendingIntent: PendingIntent) = apply { this.contentIntent = pendingIntent }

    fun title(title: String?) = apply { this.title = title }
    fun text(text: String?) = apply { this.text = text }
    fun smallIcon(smallIcon: Int) = apply {
        this.smallIcon = smallIcon
    }
    fun color(color: Int) = apply {
        this.color = color
    }
    fun largeIcon(largeIcon: Bitmap) = apply { this.largeIcon = largeIcon }
    fun imageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl }
    fun channelId(channelId: String?) = apply { this.channelId = channelId }

    fun show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder { notification ->
                notification.send(id ?: 0, context)
            }
        } else {
            notificationBuilderPreO { notification ->
                notification.send(id ?: 0, context)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O) private fun notificationBuilder(ready: (Notification) -> Unit) {
        this.launch {
            // When contentIntent is not set, intent is wrapped in an activity PendingIntent.
            // FLAG_UPDATE_CURRENT makes an existing match take this intent's extras, and
            // FLAG_IMMUTABLE stops senders from changing it.
            val pendingIntent = contentIntent ?: PendingIntent.getActivity(
                context,
                id ?: 0,
                this@NotificationBuilder.intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationBuilder = Notification.Builder(context, channelId ?: "")

            notificationBuilder.setColor(ContextCompat.getColor(context, color ?: android.R.color.holo_green_dark))

            smallIcon?.let { notificationBuilder.setSmallIcon(it) }

            // The download result, null on any failure, overwrites largeIcon, so imageUrl takes
            // precedence over a bitmap passed to largeIcon().
            if (imageUrl != null) this@NotificationBuilder.largeIcon = downloadBitmap(imageUrl!!)
            this@NotificationBuilder.largeIcon?.let {
                notificationBuilder.setLargeIcon(it)
                // The same bitmap serves as the collapsed icon and the expanded big picture.
                notificationBuilder.setStyle(Notification.BigPictureStyle().bigPicture(it))
            }

            title?.let { notificationBuilder.setContentTitle(it) }
            text?.let { notificationBuilder.setContentText(it) }
            // Tapping the notification fires pendingIntent and dismisses the notification.
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setContentIntent(pendingIntent)
            ready(notificationBuilder.build())
        }
    }

    private fun notificationBuilderPreO(ready: (Notification) -> Unit) {
        this.launch {
            // No channel is passed on this pre-O path, and channelId is not read here.
            val notificationBuilder = androidx.core.app.NotificationCompat.Builder(context)

            val pendingIntent = contentIntent ?: PendingIntent.getActivity(
                context,
                id ?: 0,
                this@NotificationBuilder.intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            smallIcon?.let { notificationBuilder.setSmallIcon(it) }
            if (imageUrl != null) this@NotificationBuilder.largeIcon = downloadBitmap(imageUrl!!)
            this@NotificationBuilder.largeIcon?.let {
                notificationBuilder.setLargeIcon(it)
                notificationBuilder.setStyle(androidx.core.app.NotificationCompat.BigPictureStyle().bigPicture(it))
            }

            color?.let {
                // The LED blinks 500 ms on and 2000 ms off.
                notificationBuilder.setLights(context.getCompatColor(it), 500, 2000)
                notificationBuilder.setColor(ContextCompat.getColor(context, it))
            }

            title?.let { notificationBuilder.setContentTitle(it) }
            text?.let { notificationBuilder.setContentText(it) }
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setContentIntent(pendingIntent)

            ready(notificationBuilder.build())
        }
    }

    /**
     * Returns null for a non-200 status, a non-HTTP connection, an undecodable body or any
     * exception, so the caller simply shows no image.
     */
    private fun downloadBitmap(url: String): Bitmap? {
        var urlConnection: HttpURLConnection? = null
        try {
            val uri = URL(url)
            // The safe cast yields null for a non-HTTP connection, which makes statusCode null and
            // fails the 200 check below.
            urlConnection = FirebasePerfUrlConnection.instrument(uri.openConnection()) as? HttpURLConnection

            val statusCode: Int? = urlConnection?.responseCode
            if (statusCode != 200) {
                urlConnection?.disconnect()
                return null
            }

            val inputStream: InputStream = urlConnection?.inputStream ?: run {
                urlConnection?.disconnect()
                return null
            }
            val bitmap = BitmapFactory.decodeStream(inputStream)
            urlConnection?.disconnect()
            return bitmap
        } catch (e: Exception) {
            urlConnection?.disconnect()
            Timber.d("NotificationHelper", "Error downloading image from " + url)
        } finally {
            urlConnection?.disconnect()
        }
        return null
    }
}
