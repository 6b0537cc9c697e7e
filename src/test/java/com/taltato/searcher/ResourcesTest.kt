/*
 * Checks under Robolectric that the app's layout and navigation resources load. Every layout in
 * the name-to-id map is inflated under each of two themes. The navigation graph is inflated
 * through a NavController that has a fragment navigator registered. Both tests first build a bare
 * FragmentActivity, because the inflaters need an activity context. The layout test gathers every
 * failure before it asserts, so one run reports all broken layouts and their themes rather than
 * stopping at the first.
 */
package com.taltato.searcher

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain framework Application is configured instead of the app's own, so none of the app's
 * start-up code runs for these resource checks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    /**
     * Keyed by resource name so that a failure message can name the layout. The 39 entries are
     * listed by hand, so a layout file is only checked once it is added here.
     */
    private val layouts = mapOf(
        "activity_money_check_web_view" to R.layout.activity_money_check_web_view,
        "activity_taltato" to R.layout.activity_taltato,
        "card_mc_default_offer" to R.layout.card_mc_default_offer,
        "card_mc_promotion_offer" to R.layout.card_mc_promotion_offer,
        "dialog_input" to R.layout.dialog_input,
        "dialog_rating_review" to R.layout.dialog_rating_review,
        "dialog_rating_stars" to R.layout.dialog_rating_stars,
        "dialog_recycler_view" to R.layout.dialog_recycler_view,
        "fragment_chat_partner_data" to R.layout.fragment_chat_partner_data,
        "fragment_chat_rooms" to R.layout.fragment_chat_rooms,
        "fragment_chat_settings" to R.layout.fragment_chat_settings,
        "fragment_mc_down_payment" to R.layout.fragment_mc_down_payment,
        "fragment_mc_error" to R.layout.fragment_mc_error,
        "fragment_mc_loading" to R.layout.fragment_mc_loading,
        "fragment_mc_loan_result" to R.layout.fragment_mc_loan_result,
        "fragment_mc_no_result" to R.layout.fragment_mc_no_result,
        "fragment_mc_result_with_down_payment" to R.layout.fragment_mc_result_with_down_payment,
        "fragment_mc_result_with_loan" to R.layout.fragment_mc_result_with_loan,
        "fragment_message" to R.layout.fragment_message,
        "fragment_rearrangement" to R.layout.fragment_rearrangement,
        "fragment_search_saving" to R.layout.fragment_search_saving,
        "fragment_web_view" to R.layout.fragment_web_view,
        "onboarding_subs_fragment" to R.layout.onboarding_subs_fragment,
        "request_data" to R.layout.request_data,
        "row_chat_message_other" to R.layout.row_chat_message_other,
        "row_chat_message_own" to R.layout.row_chat_message_own,
        "row_chat_room" to R.layout.row_chat_room,
        "row_home_item" to R.layout.row_home_item,
        "row_more_item" to R.layout.row_more_item,
        "row_single_line_icon_dense" to R.layout.row_single_line_icon_dense,
        "toolbar" to R.layout.toolbar,
        "toolbar_chat_message" to R.layout.toolbar_chat_message,
        "toolbar_chat_rooms" to R.layout.toolbar_chat_rooms,
        "toolbar_rearrangement" to R.layout.toolbar_rearrangement,
        "view_empty_screen" to R.layout.view_empty_screen,
        "view_list_error" to R.layout.view_list_error,
        "view_list_need_login" to R.layout.view_list_need_login,
        "view_progress_bar" to R.layout.view_progress_bar,
        "view_text_input_layout" to R.layout.view_text_input_layout
    )

    /** activity_taltato's FragmentContainerView needs an activity's inflater, so every layout uses one. */
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).create().get()

    @Test
    fun everyLayoutInflatesInTheAppTheme() {
        // A single activity serves both themes; only the theme wrapper around it changes.
        val activity = activity()
        val failures = mutableListOf<String>()
        // With 39 layouts and two themes, the loop makes 78 inflations.
        for (theme in listOf(R.style.AppTheme, R.style.darkTheme)) {
            // Wrapping the activity applies the chosen theme's attributes, while the activity
            // still provides the inflater that FragmentContainerView needs.
            val context = ContextThemeWrapper(activity, theme)
            val inflater = LayoutInflater.from(context)
            for ((name, id) in layouts) {
                try {
                    // A fresh FrameLayout parent supplies layout params for the root, and
                    // attachToRoot false leaves the view detached. The view is thrown away,
                    // because only whether inflation throws matters.
                    inflater.inflate(id, FrameLayout(context), false)
                } catch (e: Exception) {
                    // Inflation failures arrive wrapped, so the cause chain is followed until
                    // cause is null and the innermost throwable is reported.
                    val cause = generateSequence(e as Throwable) { it.cause }.last()
                    // The theme's entry name tags each failure, for example "toolbar (darkTheme):
                    // …", so the same layout can fail in one theme only.
                    failures += "$name (${activity.resources.getResourceEntryName(theme)}): $cause"
                }
            }
        }
        // The joined failures become the assertion message, and the test passes only when the list
        // is empty.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun navGraphInflatesWithItsStartDestination() {
        val activity = activity()
        // The NavInflater resolves each destination's navigator by name, so the fragment navigator
        // must be registered before inflate. Otherwise the graph's fragment nodes fail to inflate.
        val navController = NavController(activity)
        // The test never navigates, so the container id given here is not used.
        navController.navigatorProvider.addNavigator(
            FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content)
        )
        val graph: NavGraph = navController.navInflater.inflate(R.navigation.nav_graph)
        assertEquals(R.id.nav_home, graph.startDestinationId)
        val start = graph.findNode(R.id.nav_home) as FragmentNavigator.Destination
        // The start fragment is compared by its class name string, so moving or renaming that
        // class fails this test.
        assertEquals("com.taltato.searcher.features.homescreen.ui.view.HomeFragmentC", start.className)
        // count() counts only the graph's direct nodes, so a nested graph counts as one.
        assertEquals(36, graph.count())
        // Each of these global actions must resolve on the root graph, because they are used from
        // many destinations.
        for (action in listOf(R.id.action_global_ad_detail, R.id.action_global_search_list,
                R.id.action_global_web_view, R.id.action_global_feedback)) {
            assertTrue(graph.getAction(action) != null)
        }
    }
}
