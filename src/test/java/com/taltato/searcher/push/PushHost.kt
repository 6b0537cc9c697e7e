package com.taltato.searcher.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ActivityScenario
import com.taltato.searcher.AppHost
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.more.Steps
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The system's side of a notification: posted while the app is away, tapped by the person. */
object PushHost {

    /** The app's screens are gone; the process lifecycle reports its stop after its delay. */
    fun toBackground() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The posted notification whose title is [title], once the app has posted it (up to 15 s). */
    fun notification(title: String): Notification {
        val manager = Steps.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fun find() = shadowOf(manager).allNotifications.firstOrNull {
            it.extras.getString(Notification.EXTRA_TITLE) == title && it.flags and Notification.FLAG_GROUP_SUMMARY == 0
        }
        repeat(75) { find()?.let { return it }; AppHost.idle(200) }
        return find() ?: error("no notification \"$title\"")
    }

    /** The tap: the system starts the activity of the notification's content intent. */
    fun tap(notification: Notification): ActivityScenario<TaltatoActivity> =
        AppHost.start(shadowOf(notification.contentIntent).savedIntent)
}
