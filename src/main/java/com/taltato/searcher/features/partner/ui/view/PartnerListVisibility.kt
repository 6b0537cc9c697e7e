package com.taltato.searcher.features.partner.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState

/**
 * Wraps the screen in a fade that hides everything while viewState.isLoading is true.
 */
internal class PartnerListVisibility(
    private val viewState: PartnerListViewState,
    private val modifier: Modifier,
    private val fragment: PartnerListFragment,
    private val pullRefreshState: PullRefreshState,
    private val refreshingState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // The body is skipped only when p2 masked by 0xB equals 2 and the composer may skip. Any
        // other flag value runs it again.
        if (p2 and 0xB == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -235033834,
                    p2,
                    -1,
                    "com.taltato.searcher.features.partner.ui.view.PartnerListFragment.PartnerListScreen.<anonymous> (PartnerListFragment.kt:444)",
                )
            }
            val visible = !viewState.isLoading
            // The content is created through composableLambda with id -972508354, the same id
            // PartnerListAnimatedContent traces under. Each run passes it a fresh
            // PartnerListAnimatedContent, so it sees the latest viewState.
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(),
                exit = fadeOut(),
                content =
                    composableLambda(
                        p1,
                        -972508354,
                        true,
                        PartnerListAnimatedContent(
                            viewState = viewState,
                            modifier = modifier,
                            fragment = fragment,
                            pullRefreshState = pullRefreshState,
                            refreshingState = refreshingState,
                        ),
                    ),
                p1,
                200064,
                18,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
