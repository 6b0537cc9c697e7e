/*
 * Toggles whether an ad is saved. A saved ad is unsaved; otherwise it is saved if the user is
 * logged in, or the ad id is stored before navigating to login with the "save_ad" source.
 */
package com.taltato.searcher.features.adDetail

import com.taltato.searcher.data.adData.AdModel

internal class ToggleSavedAdAction(
    private val ad: AdModel,
    private val fragment: AdDetailFragmentC
) : () -> Unit {
    override fun invoke() {
        if (ad.saved) {
            fragment.vm.unSaveAd(ad.id)
        } else if (fragment.vm.sessionManager.isLoggedIn) {
            fragment.vm.saveAd(ad.id)
        } else {
            fragment.vm.setAdIdToSave(ad.id)
            fragment.navigateToLogin("save_ad")
        }
    }
}
