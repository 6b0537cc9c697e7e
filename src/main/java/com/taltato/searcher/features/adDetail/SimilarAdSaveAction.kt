/*
 * Toggles an ad's saved state through the view model: it unsaves a saved ad and saves it for a
 * logged-in user; otherwise it stores the id with setAdIdToSave and opens login with from set to
 * "save_ad".
 */
package com.taltato.searcher.features.adDetail

import com.taltato.searcher.data.adData.AdModel

internal class SimilarAdSaveAction(
    private val ad: AdModel,
    private val fragment: AdDetailFragmentC,
) : Function0<Unit> {

    override fun invoke() {
        if (ad.saved) {
            fragment.vm.unSaveAd(ad.id)
        } else if (fragment.vm.sessionManager.isLoggedIn) {
            fragment.vm.saveAd(ad.id)
        } else {
            fragment.vm.setAdIdToSave(ad.id)
            fragment.navigateToLogin(
                from = "save_ad",
            )
        }
    }
}
