/*
 * Checks an agent's profile screen and its outward actions: the texts and counters it shows, then
 * the share, call, save-number and premium badge actions. Each of the first three actions starts
 * another app's activity, which Robolectric records on the application's shadow. The test clears
 * that record once, and after each click nextStarted takes the next recorded intent for its
 * checks.
 */
package com.taltato.searcher.partner

import android.app.Application
import android.content.Intent
import android.provider.ContactsContract
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.partner.PartnerSteps.nextStarted
import com.taltato.searcher.partner.PartnerSteps.openProfile
import com.taltato.searcher.partner.PartnerSteps.untilText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class PartnerDetailTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsAnAgentsProfileWithReviewsAndListingsAndItsActions() {
        PartnerSteps.openAgents().use {
            compose.openProfile("Kovács Péter")
            compose.untilText("7 db")
            compose.onNodeWithText("Okleveles ingatlanközvetítő").assertExists()
            compose.onNodeWithText("Duna Ingatlan").assertExists()
            compose.onNodeWithText("Tizenöt éve segítek", substring = true).assertExists()
            compose.untilText("9 db")
            compose.onNodeWithText("Farkas Judit", useUnmergedTree = true).assertExists()
            val started = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            // Clears starts from opening the app and the profile, so the first nextStarted sees
            // only the share intent.
            started.clearNextStartedActivities()

            // The share control has no text, so it is matched as a clickable node with the button
            // role, no Text property, and a sibling showing the agent's name.
            compose.onNode(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and hasAnySibling(hasText("Kovács Péter")))
                .performClick()
            AppHost.idle()
            compose.nextStarted(started).let {
                assertEquals(Intent.ACTION_SEND, it.action)
                // The shared text must end with the agent's page link.
                assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://partner.listings.example/kovacs-peter-77"))
            }

            compose.onNodeWithText("Hívás").performClick()
            AppHost.idle()
            compose.nextStarted(started).let {
                assertEquals(Intent.ACTION_DIAL, it.action)
                // ACTION_DIAL opens the dialler with the number filled in; the tel: URI carries
                // the number with its country code.
                assertEquals("tel:+36301234567", it.data.toString())
            }

            compose.onNodeWithText("Telefonszám mentése").performScrollTo().performClick()
            AppHost.idle()
            compose.nextStarted(started).let {
                // Saving the number opens an insert screen with the name and phone passed as
                // ContactsContract extras.
                assertEquals(Intent.ACTION_INSERT, it.action)
                assertEquals("Kovács Péter", it.getStringExtra(ContactsContract.Intents.Insert.NAME))
                assertEquals("+36301234567", it.getStringExtra(ContactsContract.Intents.Insert.PHONE))
            }

            compose.onNodeWithText("Prémium partner").performScrollTo().performClick()
            // The premium badge shows its explanation inside the app, so no intent is checked.
            compose.untilText("A prémium partnerek kiemelt szolgáltatást", substring = true)
        }
    }
}
