/*
 * Handles a tap on the promotion row. For office sessions it tracks a pp_join_button click and
 * opens one web view titled with R.string.register; otherwise it opens a different web view with
 * an empty title.
 */
package com.taltato.searcher.features.partner.ui.view

import com.taltato.searcher.R
import com.taltato.searcher.navigation.GlobalNavigator

internal class PartnerPromotionOnClick(private val fragment: PartnerListFragment) :
    Function0<Unit> {
    override fun invoke() {
        if (fragment.vm.sessionManager.isOffice()) {
            fragment.vm.trackEvent("pp_join_button", "click")
            GlobalNavigator.navigateToWebView(
                "https://partner.listings.example/regisztracio",
                fragment.getString(R.string.register)
            )
        } else {
            GlobalNavigator.navigateToWebView(
                "https://knowledge.listings.example/hirek/itt-megtalalod-a-kozvetitodet/",
                ""
            )
        }
    }
}
