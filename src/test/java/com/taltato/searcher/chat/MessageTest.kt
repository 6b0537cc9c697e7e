/*
 * Exercises a chat room end to end against the stub server. The test signs in, finds a room by its
 * partner's name, and checks its three-message history. It then sends a message, which the server
 * must record as the fourth. Next, a second Socket.IO client connects as partner 77 and sends
 * typing and read-mark events, which must show the typing indicator and the seen icon.
 * openBelasRoom signs the second user in and opens the room at list position 1. Its two tests use
 * it to check that blank and over-long input is not sent, and that the partner-data sheet opened
 * from the room menu keeps its email after the activity is recreated.
 */
package com.taltato.searcher.chat

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.databinding.FragmentMessageBinding
import com.taltato.searcher.features.chat.ui.adapter.MessageAdapter
import com.taltato.searcher.features.chat.ui.view.ChatRoomsFragment
import com.taltato.searcher.features.chat.ui.view.MessageFragment
import com.taltato.searcher.features.chat.ui.view.RoomPartnerSettingsFragment
import com.taltato.searcher.more.Steps
import com.taltato.searcher.settings.SettingsManager
import io.socket.client.IO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(AppRunner::class)
class MessageTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun historySendingTypingAndReadMarkWithTheOtherParticipant() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            // The test navigates straight to the room list rather than through the profile tab.
            scenario.onActivity { it.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_messages) }
            val list = ChatHost.screen<ChatRoomsFragment>(scenario).binding.recyclerView
            // More than one item must appear before any room row exists to search.
            assertTrue(ChatHost.until { list.adapter!!.itemCount > 1 })
            AppHost.idle()
            (1 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                .first { it.findViewById<TextView>(R.id.primary).text == "Kovács Péter" }
                .findViewById<View>(R.id.frontLayout).performClick()
            // The row click must actually open the message screen, which screen() waits for.
            val b = ChatHost.screen<MessageFragment>(scenario).binding
            // The adapter is replaced when history arrives, so the safe cast polls until a
            // MessageAdapter holds all three messages.
            assertTrue(ChatHost.until { (b.recyclerView.adapter as? MessageAdapter)?.currentList?.size == 3 })
            assertEquals("Tökéletes, köszönöm!", (b.recyclerView.adapter as MessageAdapter).currentList[0].message)

            b.input.setText("Hánykor találkozzunk?")
            b.send.performClick()
            // The server's record for thread 1 grows from 3 to 4, with the new text last.
            assertTrue(ChatHost.until { ChatHost.threads(42)[1]!!.getAsJsonArray("messages").size() == 4 })
            assertEquals("Hánykor találkozzunk?", ChatHost.threads(42)[1]!!.getAsJsonArray("messages")[3].asJsonObject.get("message").asString)
            // The layout that shows the new item may hide the label again (the list counts as
            // scrolled); the scroll to it 200 ms later brings it back, so the main looper's clock runs.
            assertTrue(ChatHost.until { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); b.deliveryIcon.visibility == View.VISIBLE })

            // A separate connection for the other participant: forceNew stops socket.io-client
            // from reusing a cached manager, and websocket-only skips long polling.
            val agent = IO.socket(SettingsManager.chatServiceUrl, IO.Options().apply {
                query = "businessPartnerId=77"
                transports = arrayOf("websocket")
                forceNew = true
            }).connect()
            try {
                assertTrue(ChatHost.until { agent.connected() })
                // Each event carries an eventId and the thread id, and the typing flag turns the
                // indicator on.
                agent.emit("CLIENT:IS_TYPING", JSONObject("""{"eventId":"t1","data":{"threadId":1,"isTyping":true}}"""))
                assertTrue(ChatHost.until { b.typingIndicator.visibility == View.VISIBLE })
                // Marking thread 1 read on the partner's side must show the seen icon on the
                // sender's message.
                agent.emit("CLIENT:MARK_THREAD_READ", JSONObject("""{"eventId":"r1","data":{"threadId":1}}"""))
                assertTrue(ChatHost.until { b.seenIcon.visibility == View.VISIBLE })
            } finally {
                // Closed in finally, so the extra socket does not outlive a failed assertion.
                agent.close()
            }
        }
    }

    /** Béla, who owns the ad of room 2, signs in and opens that room from his chat list. */
    private fun openBelasRoom(scenario: ActivityScenario<TaltatoActivity>): FragmentMessageBinding {
        // The second test user signs in, and their messages and thread ids come from user 44's
        // record.
        AppHost.signIn(compose, scenario, "bela")
        scenario.onActivity { it.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_messages) }
        val list = ChatHost.screen<ChatRoomsFragment>(scenario).binding.recyclerView
        assertTrue(ChatHost.until { list.adapter!!.itemCount > 1 })
        AppHost.idle()
        // The room is picked by list position, not by name.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.frontLayout).performClick()
        val b = ChatHost.screen<MessageFragment>(scenario).binding
        // The room is only usable once its history has loaded, so the helper waits for a non-empty
        // list.
        assertTrue(ChatHost.until { (b.recyclerView.adapter as? MessageAdapter)?.currentList?.isNotEmpty() == true })
        return b
    }

    @Test
    fun blankAndOverLongMessagesAreNotSent() {
        AppHost.launch().use { scenario ->
            val b = openBelasRoom(scenario)
            // The message count is taken before the tries, so the final comparison proves that
            // neither input was sent.
            val before = ChatHost.threads(44)[2]!!.getAsJsonArray("messages").size()

            // A whitespace-only text is submitted once, and must not be sent.
            b.input.setText("   ")
            b.send.performClick()
            // A 1501-character text disables the send button and shows the limit toast.
            b.input.setText("x".repeat(1501))
            AppHost.idle()
            assertFalse(b.send.isEnabled)
            assertEquals(b.root.context.getString(R.string.message_character_limitation), ShadowToast.getTextOfLatestToast())
            AppHost.idle()
            assertEquals(before, ChatHost.threads(44)[2]!!.getAsJsonArray("messages").size())
        }
    }

    @Test
    fun thePartnerDataSheetKeepsItsDataWhenTheScreenIsRecreated() {
        AppHost.launch().use { scenario ->
            val b = openBelasRoom(scenario)

            // The owner's room menu: "Partner adatai" opens the sheet.
            b.messageToolbar.roomSettings.performClick()
            AppHost.idle()
            // The room menu opens as a popup, which Robolectric records on the application.
            val menu = shadowOf(Steps.app).latestPopupWindow.contentView as ListView
            // The item is found by its text, so the test does not depend on the menu's order.
            val item = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == "Partner adatai" }
            // performItemClick needs a row view, so one is built from the adapter.
            menu.performItemClick(menu.adapter.getView(item, null, menu), item, menu.adapter.getItemId(item))
            AppHost.idle()

            // Recreating destroys and rebuilds the activity. The sheet must come back as the
            // single restored child of the message screen.
            scenario.recreate()
            val sheet = ChatHost.screen<MessageFragment>(scenario).childFragmentManager.fragments
                .filterIsInstance<RoomPartnerSettingsFragment>().single()
            // Data binding updates views lazily, so pending bindings are flushed before the email
            // is read.
            sheet.binding.executePendingBindings()
            assertEquals("kiss.anna@mail.example", sheet.binding.email.text.toString())
        }
    }
}
