package com.taltato.searcher.push

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.features.adObservers.pushEvent.AdObserverEvent
import com.taltato.searcher.features.adObserverAdList.AdListObject
import com.taltato.searcher.more.Steps
import com.taltato.searcher.more.launchWith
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
    fun savedSearchHitsShowTheBadgeAndTheNotificationOpensTheHitList() {
        shadowOf(Steps.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppHost.launch().use { scenario ->
            push(
                "type" to "adObserver", "badge" to "3", "id" to "555",
                "eventData" to """{"adIds":[1001,1002],"name":"Budapesti lakások","title":"Új hirdetések","text":"2 új hirdetés"}""",
            )
            assertEquals(3, SettingsManager.getBadgeNumberOfNotifications())
            scenario.onActivity {
                assertTrue(it.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.nav_notifications)!!.isVisible)
            }
            val manager = Steps.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notification = shadowOf(manager).allNotifications.single { shadowOf(it).contentTitle == "Új hirdetések" }

            val tap = shadowOf(notification.contentIntent).savedIntent
            launchWith(tap).use { opened ->
                opened.onActivity {
                    val entry = it.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!
                    assertEquals(R.id.ad_observer_ad_list, entry.destination.id)
                    val hits = entry.arguments!!.getParcelable<AdListObject>(AdObserverEvent.push_object_key)!!
                    assertEquals(listOf(1001L, 1002L), hits.id.toList())
                    assertEquals(555L, hits.pushId)
                }
            }
        }
    }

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
