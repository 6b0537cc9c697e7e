/*
 * Animates the pager to the given page index; because it is a suspend function, it must be called
 * from a coroutine.
 */
package com.taltato.searcher.features.adSaved.ui.view

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun scrollToTabPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
