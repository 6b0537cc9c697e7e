/*
 * Logs a money check tap for tracking, then opens the money check web view.
 */
package com.taltato.searcher.features.homescreen.ui.view

class OfferedAdsMoneyCheckAction(
    private val fragment: HomeFragmentC
) : Function0<Unit> {
    override operator fun invoke() {
        fragment.vm.trackHome(null, "moneycheck")
        fragment.openMoneyCheckWebView()
    }
}
