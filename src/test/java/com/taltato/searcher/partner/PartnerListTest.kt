/*
 * Checks the agents list's filter screen: switching the sort to name descending, choosing a place
 * from the location suggestions, and setting a commission limit with the slider. After each change
 * only matching agents must stay, in the chosen order. untilCards waits for the given names in
 * that order. pass lets time go by for delays such as the place field's typing pause.
 */
package com.taltato.searcher.partner

import com.taltato.searcher.AppRunner
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.taltato.searcher.AppHost
import com.taltato.searcher.partner.PartnerSteps.untilCards
import com.taltato.searcher.partner.PartnerSteps.untilText
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class PartnerListTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun findsAnAgentByPlaceAndCommissionInTheChosenOrder() {
        PartnerSteps.openAgents().use {
            // The server's default order for the five agents.
            compose.untilCards("Kovács Péter", "Nagy Katalin", "Szabó Éva", "Horváth László", "Tóth Gábor")

            // The sort control has no text of its own, so it is found as the clickable node whose
            // parent sits beside the filter label.
            compose.onNode(hasClickAction() and hasParent(hasAnySibling(hasText("Partnerszűrés módosítása")))).performClick()
            AppHost.idle()
            compose.onNodeWithText("Név szerint csökkenő").performClick()
            PartnerSteps.pass(300)
            compose.untilCards("Tóth Gábor", "Szabó Éva", "Nagy Katalin", "Kovács Péter", "Horváth László")

            compose.onNodeWithText("Partnerszűrés módosítása").performClick()
            AppHost.idle()
            compose.onNodeWithText("Település vagy kerület").performTextInput("Buda")
            // 900 ms lets the place field's typing delay run out so suggestions load.
            PartnerSteps.pass(900)
            compose.untilText("Budapest (város)")
            compose.onNodeWithText("Budapest (város)").performClick()
            // The slider is found by its state: value 8 on a 1 to 8 range with 6 steps, so it
            // snaps to the whole numbers 1 to 8. Setting it to 2 should show 2 %.
            compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(8f, 1f..8f, 6)))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
            compose.untilText("2 %")
            // The search button's click handler is invoked through its semantics action, without a
            // simulated touch.
            compose.onNodeWithText("Keresés").performSemanticsAction(SemanticsActions.OnClick)
            // Only the two agents matching both place and commission stay.
            compose.untilCards("Szabó Éva", "Kovács Péter")
        }
    }
}
