/*
 * Scrolls a pager to a tapped page: each call launches a coroutine in the given scope that jumps
 * straight to that page without animation.
 */
package com.taltato.searcher.components.adcard

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageTapHandler(private val coroutineScope: CoroutineScope, private val pagerState: PagerState) {
    operator fun invoke(page: Int) {
        coroutineScope.launch {
            pagerState.scrollToPage(page)
        }
    }
}
