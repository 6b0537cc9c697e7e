/*
 * Checks edge rules of the agents screens. In the filter, a place with no suggestion gives a Nincs
 * találat row; choosing that row keeps the typed text, and a name typed with spaces still finds
 * the agent. In the callback form, empty and invalid fields are flagged and the message caps at
 * 1500 characters. Nothing is stored while the name is blank and consent is off. A failed send
 * shows a toast, and the server's stored requests stay unchanged.
 */
package com.taltato.searcher.partner

import com.taltato.searcher.AppRunner
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.taltato.searcher.AppHost
import com.taltato.searcher.partner.PartnerSteps.openCallbackForm
import com.taltato.searcher.partner.PartnerSteps.until
import com.taltato.searcher.partner.PartnerSteps.untilCards
import com.taltato.searcher.partner.PartnerSteps.untilText
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class PartnerRulesTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anUnknownPlaceGivesTheNoHitRowAndTheNameIsTrimmed() {
        PartnerSteps.openAgents().use {
            compose.untilText("Kovács Péter")
            compose.onNodeWithText("Partnerszűrés módosítása").performClick()
            AppHost.idle()
            compose.onNodeWithText("Település vagy kerület").performTextInput("Zzz")
            PartnerSteps.pass(900)
            compose.untilText("Nincs találat")
            compose.onNodeWithText("Nincs találat").performClick()
            AppHost.idle()
            // Picking the no-hit row leaves the typed text in the first editable field.
            assertEquals("Zzz", compose.onAllNodes(hasSetTextAction())[0].fetchSemanticsNode().config[SemanticsProperties.EditableText].text)

            // Leading and trailing spaces around the name must not stop it matching.
            compose.onNodeWithText("Partner neve").performTextInput("  Éva ")
            compose.onNodeWithText("Keresés").performSemanticsAction(SemanticsActions.OnClick)
            compose.untilCards("Szabó Éva")
        }
    }

    @Test
    fun theCallbackFormChecksItsFieldsAndTheConsentAndShowsAFailedSend() {
        PartnerSteps.openAgents().use {
            compose.openCallbackForm("Szabó Éva")
            // The number of stored requests before any send, compared after each attempt.
            val stored = PartnerSteps.storedContactRequests().size()
            compose.onNodeWithText("Küldés").performClick()
            // Sending an empty form flags name, e-mail and message together.
            compose.untilText("A név megadása kötelező.")
            compose.onNodeWithText("Érvénytelen e-mail-cím.").assertExists()
            compose.onNodeWithText("Az üzenet megadása kötelező.").assertExists()

            val fields = compose.onAllNodes(hasSetTextAction())
            // Input over 1500 characters is refused whole, so the field stays empty, while exactly
            // 1500 is accepted.
            fields[3].performTextInput("a".repeat(1501))
            assertEquals("", fields[3].fetchSemanticsNode().config[SemanticsProperties.EditableText].text)
            fields[3].performTextInput("a".repeat(1500))
            assertEquals(1500, fields[3].fetchSemanticsNode().config[SemanticsProperties.EditableText].text.length)
            // A name of spaces only, sent with a valid e-mail and consent still unticked.
            fields[0].performTextInput("   ")
            fields[2].performTextInput("eva.vevo@mail.example")
            compose.onNodeWithText("Küldés").performClick()
            AppHost.idle()
            // No request reached the server.
            assertEquals(stored, PartnerSteps.storedContactRequests().size())

            // With consent ticked, the send attempt ends in the failure toast checked below.
            compose.onNode(isToggleable()).performScrollTo().performClick()
            val toasts = ShadowToast.shownToastCount()
            compose.onNodeWithText("Küldés").performClick()
            // Waits for a new toast, using the count taken before the click, so an earlier toast
            // is not mistaken for it.
            compose.until("a toast") { ShadowToast.shownToastCount() > toasts }
            assertEquals("Nem sikerült elküldened az üzenetet, később próbáld meg újra!", ShadowToast.getTextOfLatestToast())
            assertEquals(stored, PartnerSteps.storedContactRequests().size())
        }
    }
}
