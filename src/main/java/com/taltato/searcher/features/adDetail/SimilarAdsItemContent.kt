/*
 * Renders one similar-ads cell. It shows the ad at index once the ads are loaded and the list is
 * non-empty. Otherwise it shows a skeleton that is told whether loading is still in progress.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.runtime.Composable
import com.taltato.searcher.data.adData.AdModel

@Composable
internal fun SimilarAdsItemContent(
    similarAds: List<AdModel>,
    isSimilarAdsLoading: Boolean,
    adDetailFragment: AdDetailFragmentC,
    index: Int
) {
    if (similarAds.isNotEmpty() && !isSimilarAdsLoading) {
        adDetailFragment.SimilarAdItem(similarAds[index])
        return
    }

    adDetailFragment.SimilarAdsSkeleton(isSimilarAdsLoading)
}
