/*
 * Posts this notification under the given id through NotificationManagerCompat, replacing any
 * shown under that id.
 */
@file:JvmName("NotificationBuilderKt")

package com.taltato.searcher.util

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationManagerCompat

fun Notification.send(id: Int, context: Context) {
    NotificationManagerCompat.from(context).notify(id, this)
}
