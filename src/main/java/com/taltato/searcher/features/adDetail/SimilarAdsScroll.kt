/*
 * Fetches similar ads once, when the user scrolls past a trigger position. It observes the scroll
 * value as a snapshot flow and suspends for as long as it is collected.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.taltato.searcher.data.adData.AdModel

internal suspend fun similarAdsScroll(
    scrollState: ScrollState,
    triggerPositionPx: MutableState<Float>,
    fragment: AdDetailFragmentC,
    ad: AdModel,
    apiCalled: MutableState<Boolean>
) {
    // Track scroll value
    snapshotFlow { scrollState.value }
        .collect { scrollValue ->
            if (!apiCalled.value && scrollValue > triggerPositionPx.value) {
                // The scroll must be strictly greater than the trigger. For example, with a
                // trigger of 1200f, 1200 does not fire and 1201 does.
                fragment.vm.fetchSimilarAds(ad.id)
                // Setting the flag stops later scroll emissions from fetching again while it stays
                // true.
                apiCalled.value = true
            }
        }
}
