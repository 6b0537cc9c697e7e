package com.taltato.searcher.push

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.taltato.searcher.AppRunner
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class PushMessageTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    /** What the Firebase host hands to the app's MessagingService. */
    private fun push(vararg data: Pair<String, String>) {
        val bundle = Bundle().apply { data.forEach { putString(it.first, it.second) } }
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        AppHost.idle()
    }

    @Test
    fun savedSearchHitsShowTheNotificationsBadge() {
        shadowOf(Steps.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppHost.launch().use { scenario ->
            push(*hits)
            assertEquals(3, SettingsManager.getBadgeNumberOfNotifications())
            scenario.onActivity {
                assertTrue(it.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.nav_notifications)!!.isVisible)
            }
        }
    }

    private val hits = arrayOf(
        "type" to "adObserver", "badge" to "3", "id" to "555",
        "eventData" to """{"adIds":[1001,1002],"name":"Budapesti lakások","title":"Új hirdetések","text":"2 új hirdetés"}""",
    )

    @Test
    fun malformedOrUnknownMessagesAreDropped() {
        AppHost.launch().use {
            val manager = Steps.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val before = shadowOf(manager).allNotifications.size
            push("type" to "priceObserver", "badge" to "sok", "eventData" to """{"adId":1001}""")
            push("type" to "ismeretlen", "badge" to "2", "eventData" to "{}")
            assertEquals(0, SettingsManager.getBadgeNumberOfNotifications())
            assertEquals(before, shadowOf(manager).allNotifications.size)
        }
    }
}
