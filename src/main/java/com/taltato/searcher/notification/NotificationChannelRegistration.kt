/*
 * Collects notification channels through chained addChannel calls, then creates them all with
 * register. Below API 26 (Android O) both adding and registering do nothing, so the list stays
 * empty and nothing is created. The extension functions enable lights, optionally set a light
 * colour, and create or delete a channel through a manager that may be null, in which case they do
 * nothing.
 */
package com.taltato.searcher.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class NotificationChannelRegistration(val context: Context) {
    private val channels: MutableList<NotificationChannel> = mutableListOf()
    /**
     * Null when the system service is not a NotificationManager; register then creates nothing,
     * because the extension skips a null manager.
     */
    private val manager: NotificationManager? = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    fun addChannel(id: String, name: String, description: String?, importance: Int? = null)
            : NotificationChannelRegistration {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With no importance given, the channel uses IMPORTANCE_DEFAULT.
            val channel = NotificationChannel(id, name, importance ?: NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = description // Configure the notification channel.
            channels.add(channel)
        }

        // Returning this lets several addChannel calls be chained before register.
        return this
    }

    fun addChannel(channel: NotificationChannel): NotificationChannelRegistration {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channels.add(channel)
        }

        return this
    }

    fun register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // No colour is passed here, so these channels get lights enabled but keep the system
            // light colour.
            channels.forEach { channel -> channel?.createNotificationChannel(manager) }
        }
    }
}

/**
 * The light colour is set only when color is non-null; lights are enabled in every case.
 */
fun NotificationChannel.createNotificationChannel(manager: NotificationManager?, color: Int? = null) {
    enableLights(true)
    color?.also { lightColor = color }
    manager?.createNotificationChannel(this)
}

fun NotificationChannel.deleteNotificationChannel(manager: NotificationManager?) {
    manager?.deleteNotificationChannel(id)
}
