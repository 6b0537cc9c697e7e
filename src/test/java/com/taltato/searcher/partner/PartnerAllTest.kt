/*
 * Checks the lists reached from an agent's profile through its Összes links: all reviews, and all
 * listings filtered by type. The test opens the profile, waits for both sections' counters, then
 * opens and scrolls the review list. It returns with the back dispatcher, opens the listing list
 * and narrows it to listings to let.
 */
package com.taltato.searcher.partner

import com.taltato.searcher.AppRunner
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import com.taltato.searcher.AppHost
import com.taltato.searcher.partner.PartnerSteps.lazyList
import com.taltato.searcher.partner.PartnerSteps.openProfile
import com.taltato.searcher.partner.PartnerSteps.until
import com.taltato.searcher.partner.PartnerSteps.untilText
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class PartnerAllTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheReviewsHandedOnAndTheListingsByType() {
        PartnerSteps.openAgents().use { scenario ->
            compose.openProfile("Kovács Péter")
            // Each counter appears once its section has loaded.
            compose.untilText("7 db")
            compose.untilText("9 db")
            // The second Összes belongs to the reviews and the first to the listings, following
            // their order in the tree.
            compose.onAllNodesWithText("Összes")[1].performScrollTo().performClick()
            compose.untilText("Farkas Judit")
            // Scrolling the lazy list to index 5 brings later reviews into composition.
            compose.lazyList().performScrollToIndex(5)
            compose.untilText("Varga Dénes")
            // A review not among those handed on must not appear.
            compose.onNodeWithText("Simon Eszter").assertDoesNotExist()

            // Goes back to the profile through the activity's back dispatcher, as the system back
            // would.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.untilText("9 db")
            compose.onAllNodesWithText("Összes")[0].performScrollTo().performClick()
            compose.untilText("Október 6. utca", substring = true)
            compose.onNode(hasText("Kiadó") and hasClickAction()).performClick()
            compose.untilText("Zoltán utca", substring = true)
            // The listing that is not to let must disappear once the filter applies.
            compose.until("listings to let only") { compose.onAllNodesWithText("Október 6. utca", substring = true).fetchSemanticsNodes().isEmpty() }
            compose.lazyList().performScrollToIndex(1)
            compose.untilText("Béke tér", substring = true)
        }
    }
}
