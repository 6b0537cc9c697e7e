/*
 * Opens the photo gallery for an ad when invoked. It first reports a gallery-click recommendation
 * event through the fragment's view model, then navigates with the image list, the pager's current
 * page and the ad.
 */
package com.taltato.searcher.features.adDetail

import com.google.accompanist.pager.PagerState
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.similarAds.RecommendationEventType

internal class OpenGalleryAction(
    private val images: List<String>,
    private val fragment: AdDetailFragmentC,
    private val ad: AdModel,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        // With no images the tap does nothing, and no event is sent.
        if (images.isNotEmpty()) {
            fragment.vm.sendRecommendationEvent(
                RecommendationEventType.GALLERY_CLICK,
                ad.id.toString(),
                ad.recommendationId
            )
            // The current pager page is passed so the gallery opens on the photo the user is
            // already viewing.
            fragment.navigateToGallery(
                images as ArrayList<String>,
                pagerState.currentPage,
                ad
            )
        }
    }
}
