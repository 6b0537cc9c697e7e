/*
 * Checks that once a test user is signed in, the home screen shows that user's saved searches and
 * saved ads with the texts the server returns. The server is started once for the class, before
 * any test runs. Each test launches the app in a scenario that `use` closes when its block ends.
 */
package com.taltato.searcher.homescreen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class HomeSignedInTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signedInHomeShowsTheUsersSavedAdsAndSavedSearches() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            // waitForText scrolls the home's first list when needed, so sections further down are
            // still reached.
            compose.waitForText("Mentett keresések")
            compose.waitForText("Budapest lakás")
            compose.waitForText("Szegedi albérlet")
            compose.waitForText("Mentett hirdetések")
            compose.waitForText("Budapest V., Zoltán utca")
            compose.waitForText("Budapest V., Nádor utca")
        }
    }
}
