/*
 * Checks that tapping the cluster badge on the search results opens a list of the ads at one
 * address. Signed out, the test runs the filter sheet's search the same way searchAll does, taps
 * the badge, waits for two prices from that cluster, and confirms that the navigation destination
 * is cluster_list.
 */
package com.taltato.searcher.search

import com.taltato.searcher.AppRunner
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.findNavController
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.homescreen.waitForText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class ClusterListTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theClusterBadgeListsTheAdsAtTheSameAddress() {
        AppHost.launch().use { scenario ->
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("20 találat")
            compose.waitForText("Keresés").performClick()
            compose.waitForText("20 db")
            // performSemanticsAction calls the badge's OnClick action directly, where performClick
            // would inject a touch gesture.
            compose.waitForText("3 hirdetés").performSemanticsAction(SemanticsActions.OnClick)
            compose.waitForText("89,5 M Ft", substring = true)
            compose.waitForText("112 M Ft", substring = true)
            // The prices alone do not prove the screen, so the nav controller's destination is
            // checked as well.
            scenario.onActivity {
                assertEquals(R.id.cluster_list, it.findNavController(R.id.nav_host_fragment).currentDestination?.id)
            }
        }
    }
}
