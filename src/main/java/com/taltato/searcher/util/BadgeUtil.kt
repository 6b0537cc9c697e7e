package com.taltato.searcher.util

import android.content.Context
import android.content.Intent

object BadgeUtil {
    /**
     * Asks the launcher to show count on the app icon (0 clears it). Launchers that do not listen
     * for this broadcast ignore it; from Android 8 the icon follows the shown notifications.
     */
    fun setBadge(context: Context, count: Int) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            .putExtra("badge_count", count)
            .putExtra("badge_count_package_name", context.packageName)
            .putExtra("badge_count_class_name", launcher.className)
        context.sendBroadcast(intent)
    }
}
