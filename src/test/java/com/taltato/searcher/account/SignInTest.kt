/*
 * Signs a test user in against the stub server, which is started once for the class. It then
 * checks that the Koin-held SessionManager reports a login with user id 42 and that the nav host
 * ends on Home.
 */
package com.taltato.searcher.account

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AppRunner::class)
class SignInTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signInStoresTheSessionAndTheUsersData() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            val session = GlobalContext.get().get<SessionManager>()
            assertTrue(session.isLoggedIn())
            assertEquals("42", session.userId)
            scenario.onActivity {
                // Sign-in must hand control back to Home, not leave the login destination on top.
                assertEquals(R.id.nav_home, it.findNavController(R.id.nav_host_fragment).currentDestination?.id)
            }
        }
    }
}
