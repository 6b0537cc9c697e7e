/*
 * Handles the sticky call button for the ad in the current view state. It sends a PHONE_CLICK
 * recommendation event with the ad's recommendationId, tracks the phone selection, then calls the
 * fragment's call(ad). Nothing happens while no ad is loaded.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.runtime.State
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState
import com.taltato.searcher.features.similarAds.RecommendationEventType

internal class AdDetailPhoneAction(
    private val viewState: State<AdDetailViewState>,
    private val adDetailFragment: AdDetailFragmentC
) : Function0<Unit> {
    override fun invoke() {
        viewState.value.adModel?.let { ad ->
            adDetailFragment.vm.sendRecommendationEvent(
                eventType = RecommendationEventType.PHONE_CLICK,
                adId = ad.id.toString(),
                recommendationId = ad.recommendationId
            )
            adDetailFragment.vm.trackContactPhone("sticky", "select", ad.id.toString())
            adDetailFragment.call(ad)
        }
    }
}
