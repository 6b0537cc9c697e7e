/*
 * Cancels shown notifications, either one by id or all at once; a null context makes either call
 * do nothing.
 */
package com.taltato.searcher.notification

import android.content.Context

import androidx.core.app.NotificationManagerCompat

object NotificationHelper {
    fun cancelNotificationById(context: Context?, notificationId: Int) {
        context?.let {
            // NotificationManagerCompat is used here, so no API level check is needed.
            val notificationManager = NotificationManagerCompat.from(it)
            notificationManager.cancel(notificationId)
        }
    }

    fun cancelNotifications(context: Context?) {
        context?.let {
            val notificationManager = NotificationManagerCompat.from(it)
            notificationManager.cancelAll()
        }
    }
}
