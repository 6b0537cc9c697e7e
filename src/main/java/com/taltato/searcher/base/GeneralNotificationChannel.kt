package com.taltato.searcher.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.taltato.searcher.R

/**
 * The channel of notifications that belong to no push event, named after the app.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun getGeneralNotificationChannel(context: Context): NotificationChannel =
    NotificationChannel(
        context.getString(R.string.notification_channel_id_general),
        context.getString(R.string.app_name),
        NotificationManager.IMPORTANCE_DEFAULT
    ).apply {
        setShowBadge(false)
    }
