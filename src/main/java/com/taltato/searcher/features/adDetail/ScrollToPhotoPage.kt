/*
 * Animates the ad detail pager to the photo page held in the view state.
 */
package com.taltato.searcher.features.adDetail

import com.google.accompanist.pager.PagerState
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState

internal suspend fun scrollToPhotoPage(state: PagerState, viewState: AdDetailViewState) {
    // An offset of 0f leaves the target page aligned to the pager's start, not partly scrolled.
    state.animateScrollToPage(viewState.photoPage, 0f)
}
