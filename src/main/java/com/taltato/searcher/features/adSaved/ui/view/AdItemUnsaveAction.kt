/*
 * Removes a saved ad through unSaveAd, doing nothing when the ad is not saved.
 */
package com.taltato.searcher.features.adSaved.ui.view

import com.taltato.searcher.data.adData.AdModel

internal class AdItemUnsaveAction(
    private val ad: AdModel,
    private val fragment: SavedFragmentC
) : () -> Unit {
    override fun invoke() {
        if (ad.saved) {
            fragment.vm.unSaveAd(ad.id)
        }
    }
}
