/*
 * Checks the callback form on an agent's profile. The test fills in name, phone, e-mail and
 * message, ticks the consent and sends. It then reads the last contact request stored by the
 * server to confirm that each field and the recipient arrived as typed. PartnerSteps opens the
 * agents list and the form, and its until helpers poll for the form closing and the profile
 * returning.
 */
package com.taltato.searcher.partner

import com.taltato.searcher.AppRunner
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.taltato.searcher.AppHost
import com.taltato.searcher.partner.PartnerSteps.openCallbackForm
import com.taltato.searcher.partner.PartnerSteps.until
import com.taltato.searcher.partner.PartnerSteps.untilText
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CallbackTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun sendsTheCallbackRequestThatTheStandInStores() {
        PartnerSteps.openAgents().use {
            compose.openCallbackForm("Kovács Péter")
            // The editable fields are addressed by position, so this relies on the form listing
            // name, phone, e-mail and message in that order.
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("Kiss Anna")
            fields[1].performTextInput("+36301112233")
            fields[2].performTextInput("kiss.anna@mail.example")
            fields[3].performTextInput("Kérem, hívjon vissza délután.")
            // The consent switch may sit below the fold, so it is scrolled to first.
            compose.onNode(isToggleable()).performScrollTo().performClick()
            compose.onNodeWithText("Küldés").performClick()

            // The form counts as closed once its send button no longer exists.
            compose.until("the form closes") { compose.onAllNodesWithText("Küldés").fetchSemanticsNodes().isEmpty() }
            // Text from the agent's profile shows the screen behind the form is back.
            compose.untilText("Tizenöt éve segítek", substring = true)
            assertEquals("Érdeklődés elküldve", ShadowToast.getTextOfLatestToast())
            // The newest stored request is the one just sent; requests from earlier tests may sit
            // before it.
            val sent = PartnerSteps.storedContactRequests().last().asJsonObject
            assertEquals("Kiss Anna", sent["senderName"].asString)
            assertEquals("kiss.anna@mail.example", sent["senderEmail"].asString)
            assertEquals("+36301112233", sent["senderPhoneNumber"].asString)
            assertEquals("Kérem, hívjon vissza délután.", sent["message"].asString)
            assertEquals(77L, sent["recipientBusinessPartnerId"].asLong)
        }
    }
}
