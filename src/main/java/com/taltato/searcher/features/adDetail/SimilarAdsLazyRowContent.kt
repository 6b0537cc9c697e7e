/*
 * Builds the similar-ads lazy row, emitting one cell per ad, or placeholders while loading. Each
 * cell delegates to SimilarAdsItemContent with the same list and loading flag.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.foundation.lazy.LazyListScope
import com.taltato.searcher.data.adData.AdModel

internal class SimilarAdsLazyRowContent(
    private val isSimilarAdsLoading: Boolean,
    private val similarAds: List<AdModel>,
    private val adDetailFragment: AdDetailFragmentC
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // While loading, three skeleton placeholders are shown
        val itemsCount = when {
            isSimilarAdsLoading -> 3
            else -> similarAds.size
        }
        // When loading has finished and the list is empty, the count is zero, so no cell or
        // skeleton is emitted at all.
        lazyRow.items(
            count = itemsCount,
            itemContent = { index ->
                SimilarAdsItemContent(
                    similarAds = similarAds,
                    isSimilarAdsLoading = isSimilarAdsLoading,
                    adDetailFragment = adDetailFragment,
                    index = index
                )
            }
        )
    }
}
