/*
 * Starts a conversation from an ad as user 45, who has no name and no phone stored. The message
 * button first opens the data request screen for a name. Its save button stays disabled until both
 * names are filled, and saving writes them to the stub server's profile. The same screen class
 * then returns with the name step skipped, to ask for a phone. The server holds exactly one
 * thread, the one for ad 1001. A number without a leading plus is rejected with nothing stored. A
 * plus-prefixed public number is saved, opens the chat, shows the phone, and marks the thread's
 * phone as public.
 */
package com.taltato.searcher.chat

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.features.adDetail.openAd
import com.taltato.searcher.features.chat.ui.view.MessageFragment
import com.taltato.searcher.features.chat.ui.view.RequestDataForChatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class StartChatTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Reads the server's current state for user 45 on each call, so every check sees fresh data.
     */
    private fun csaba() = stub.server.Main.userState("45")
    private fun profile() = com.google.gson.JsonParser.parseString(csaba()).asJsonObject.getAsJsonObject("user")

    @Test
    fun aUserWithoutNameGivesNameAndPhoneAndANewThreadOpens() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "csaba")
            // Opens ad 1001 as the thread's subject.
            scenario.openAd(1001)
            compose.onNodeWithText("Üzenet").performClick()

            var shown: Fragment? = null
            // Captures the fragment currently shown in the nav host, for use inside the wait
            // conditions.
            val onScreen = { scenario.onActivity { shown = ChatHost.shown(it) } }
            assertTrue(StartChatHost.until { onScreen(); shown is RequestDataForChatFragment })
            val name = (shown as RequestDataForChatFragment).binding
            // A one-letter last name keeps saving disabled.
            name.nameInputField.setText("K")
            AppHost.idle()
            assertFalse(name.saveButton.isEnabled)
            name.nameInputField.setText("Kovács")
            AppHost.idle()
            // The given name is still empty.
            assertFalse(name.saveButton.isEnabled)
            name.givenNameInputField.setText("Csaba")
            // Both names are filled, so saving becomes possible.
            assertTrue(name.saveButton.isEnabled)
            name.saveButton.performClick()
            // Saving must reach the server's profile, not only the form.
            assertTrue(StartChatHost.until { profile().get("lastName").asString == "Kovács" })
            assertEquals("Csaba", profile().get("firstName").asString)

            // The new thread has no history yet, so the chat asks for the phone.
            assertTrue(StartChatHost.until {
                onScreen()
                (shown as? RequestDataForChatFragment)?.args?.shouldSkipNameRequest == true
            })
            // Exactly one thread exists for this user, and it belongs to ad 1001.
            assertEquals(1001, ChatHost.threads(45).values.single().get("adId").asInt)
            val phone = (shown as RequestDataForChatFragment).binding
            phone.phoneInputField.setText("36 20 123 4567")
            phone.goToDiscussionButton.performClick()
            AppHost.idle()
            // The number without a plus is rejected with this error, and the profile's phone list
            // stays empty.
            assertEquals("Érvénytelen telefonszám.", phone.phoneErrorMessage.text.toString())
            assertEquals(0, profile().getAsJsonArray("phoneNumbers").size())

            phone.phoneInputField.setText("+36 20 123 4567")
            // Setting the public switch must later set phonePublic on the thread.
            phone.isPublicSwitch.isChecked = true
            phone.goToDiscussionButton.performClick()
            // The server's profile now holds this one number.
            assertTrue(StartChatHost.until { profile().getAsJsonArray("phoneNumbers").size() == 1 })
            assertEquals("+36 20 123 4567", profile().getAsJsonArray("phoneNumbers")[0].asJsonObject.get("phoneNumber").asString)

            assertTrue(StartChatHost.until { onScreen(); shown is MessageFragment })
            val chat = (shown as MessageFragment).binding
            // The chat's phone section appears only once the phone has been given.
            assertTrue(StartChatHost.until { chat.legalContent.visibility == View.VISIBLE })
            assertEquals("+36 20 123 4567", chat.phone.text.toString())
            // The server marks the thread's phone as public only after the public switch is used.
            assertTrue(StartChatHost.until { ChatHost.threads(45).values.single().get("phonePublic").asBoolean })
        }
    }
}
