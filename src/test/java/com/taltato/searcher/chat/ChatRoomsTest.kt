/*
 * Signs in, opens the chat room list from the profile tab, and checks that three items appear. It
 * marks one room important and deletes another through its confirmation dialog. After each action,
 * the test polls the stub server's record of user 42's threads before checking the list. This
 * proves that each action reached the server, not only the screen.
 */
package com.taltato.searcher.chat

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import com.taltato.searcher.features.chat.ui.view.ChatRoomsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class ChatRoomsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun listsMarksImportantAndDeletesAfterConfirmation() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            scenario.onActivity { it.findViewById<View>(R.id.nav_profile).performClick() }
            // Lets the profile screen settle before navigating from it.
            AppHost.idle()
            // the Messages row's own call (ProfileFragmentC.onMessagesClick)
            scenario.onActivity { it.findNavController(R.id.nav_host_fragment).navigate(R.id.action_navigate_to_messages) }
            // screen() waits until the nav host actually shows the room list before its binding is
            // read.
            val list = ChatHost.screen<ChatRoomsFragment>(scenario).binding.recyclerView
            assertTrue(ChatHost.until { list.adapter!!.itemCount == 3 })
            // Rows must be laid out before findViewHolderForAdapterPosition returns their holders;
            // for an unbound position it returns null.
            AppHost.idle()
            fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals("Kovács Péter", row(2).findViewById<TextView>(R.id.primary).text.toString())

            row(2).findViewById<View>(R.id.importantRoom).performClick()
            // Position 2 is thread 1 in the server's record, so marking it there flips that
            // thread's status.
            assertTrue(ChatHost.until { ChatHost.threads(42)[1]!!.get("status").asString == "IMPORTANT" })
            AppHost.idle()
            // The badge appears only after a rebind, which the idle allows.
            assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.importantBadge).visibility)

            row(1).findViewById<View>(R.id.removeRoom).performClick()
            val confirm = ShadowDialog.getLatestDialog() as AlertDialog
            // Deletion happens only after the positive button is pressed.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(ChatHost.until { ChatHost.threads(42)[2]!!.get("status").asString == "DELETED" })
            // The server marks the thread DELETED, and the list then drops one item, leaving 2.
            assertTrue(ChatHost.until { list.adapter!!.itemCount == 2 })
        }
    }
}
