/*
 * Hands Firebase data messages straight to the app's MessagingService and checks what follows: the
 * notifications badge, messages that leave no trace, and notifications tapped while the app is in
 * the background. Each test builds its message with push, which turns the pairs into a Bundle,
 * wraps it in a RemoteMessage and delivers it to a newly created service, then idles the app
 * before the test asserts. The test server starts once for the class, and the app-ending rule
 * wraps the Compose rule because of its lower order.
 */
package com.taltato.searcher.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.taltato.searcher.app.ForegroundObject
import com.taltato.searcher.features.chat.ui.adapter.MessageAdapter
import com.taltato.searcher.features.chat.ui.view.MessageFragment
import com.taltato.searcher.chat.ChatHost
import com.taltato.searcher.homescreen.waitForText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /**
     * Starts the server once, before any test of the class runs.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    /**
     * Order 0 makes this the outer rule, so it runs around the Compose rule of order 1.
     */
    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** What the Firebase host hands to the app's MessagingService. */
    private fun push(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra; if a key repeats, the last value wins.
        val bundle = Bundle().apply { data.forEach { putString(it.first, it.second) } }
        // A new service is built and its onCreate run for every push, so no message sees a service
        // object left over from an earlier one.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        AppHost.idle()
    }

    @Test
    fun savedSearchHitsShowTheNotificationsBadge() {
        // Without POST_NOTIFICATIONS granted, Android 13 and later do not show the app's
        // notifications.
        shadowOf(Steps.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppHost.launch().use { scenario ->
            push(*hits)
            // The expected 3 is the "badge" value of hits.
            assertEquals(3, SettingsManager.getBadgeNumberOfNotifications())
            scenario.onActivity {
                // The !! makes the test fail outright if the tab has no badge at all.
                assertTrue(it.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.nav_notifications)!!.isVisible)
            }
        }
    }

    /**
     * Declared as a property so the test can pass it to push with the spread operator.
     */
    private val hits = arrayOf(
        "type" to "adObserver", "badge" to "3", "id" to "555",
        "eventData" to """{"adIds":[1001,1002],"name":"Budapesti lakások","title":"Új hirdetések","text":"2 új hirdetés"}""",
    )

    @Test
    fun malformedOrUnknownMessagesAreDropped() {
        AppHost.launch().use {
            val manager = Steps.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Only notifications added from here on count, whatever earlier steps posted.
            val before = shadowOf(manager).allNotifications.size
            // The badge here is not a number.
            push("type" to "priceObserver", "badge" to "sok", "eventData" to """{"adId":1001}""")
            // A type the app does not know, with an empty event.
            push("type" to "ismeretlen", "badge" to "2", "eventData" to "{}")
            assertEquals(0, SettingsManager.getBadgeNumberOfNotifications())
            assertEquals(before, shadowOf(manager).allNotifications.size)
        }
    }

    @Test
    fun tappedNotificationsOpenTheChatAndTheAdOfThePriceChange() {
        shadowOf(Steps.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppHost.launch().use { AppHost.signIn(compose, it, "anna") }
        // Runs the main looper on by one second, so the app has left the foreground before the
        // messages arrive.
        PushHost.toBackground()
        assertFalse(ForegroundObject.foreground)
        push("type" to "chatMessage", "badge" to "1", "id" to "901",
            "eventData" to """{"threadId":1,"title":"Kovács Péter","text":"Tökéletes, köszönöm!","senderUserId":"77"}""")
        push("type" to "priceObserver", "badge" to "2", "id" to "902",
            "eventData" to """{"adId":1001,"oldPrice":"75 M Ft","newPrice":"73,2 M Ft","decreased":true,"title":"Árváltozás"}""")

        // Waits for the chat notification by its title, which comes from the eventData title and
        // skips group summaries, then starts the activity from its content intent.
        PushHost.tap(PushHost.notification("Kovács Péter")).use { scenario ->
            val b = ChatHost.screen<MessageFragment>(scenario).binding
            // The messages load after the screen opens, so the test waits for the adapter to fill
            // before reading the first item.
            assertTrue(ChatHost.until { (b.recyclerView.adapter as? MessageAdapter)?.currentList?.isNotEmpty() == true })
            assertEquals("Tökéletes, köszönöm!", (b.recyclerView.adapter as MessageAdapter).currentList[0].message)
            assertEquals(R.id.message, Steps.destination(scenario))
        }
        // The chat screen is sent to the background too, before the second notification is tapped.
        PushHost.toBackground()
        PushHost.tap(PushHost.notification("Árváltozás")).use { scenario ->
            compose.waitForText("Korábbi ár: 75 M Ft")
            assertEquals(R.id.ad_detail, Steps.destination(scenario))
        }
    }
}
