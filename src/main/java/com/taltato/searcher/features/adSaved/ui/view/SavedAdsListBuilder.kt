/*
 * Fills a lazy column with one keyed row per saved ad, each drawn by the fragment's AdItem, plus a
 * loading row while the next page loads.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.lazy.LazyListScope

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedAdsViewState

internal class SavedAdsListBuilder(
    private val ads: List<AdModel>,
    private val viewState: SavedAdsViewState,
    private val fragment: SavedFragmentC,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Ad ids serve as item keys, so they must be distinct within the list, because Compose
        // rejects duplicate keys.
        lazyColumn.items(
            ads.size,
            key = { index -> ads[index].id },
            itemContent = { index ->
                fragment.AdItem(ads[index])
            })

        if (viewState.isNextLoading) {
            lazyColumn.item(content = ComposableSingletonsSavedFragmentCKt.bottomLoadingItem)
        }
    }

}
