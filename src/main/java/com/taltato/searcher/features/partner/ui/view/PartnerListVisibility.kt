/*
 * Composes the partner-list area as content that fades in when loading finishes and fades out
 * while viewState.isLoading is true. When the composer allows skipping and the change flags show
 * unchanged input, the whole body is skipped. Otherwise it hands AnimatedVisibility a
 * PartnerListAnimatedContent built from the same view state, modifier, fragment and refresh state,
 * and that content picks between the empty screen and the list.
 */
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

internal class PartnerListVisibility(
    private val viewState: PartnerListViewState,
    private val modifier: Modifier,
    private val fragment: PartnerListFragment,
    private val pullRefreshState: PullRefreshState,
    private val refreshingState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when changed masked by 0xB equals 2 and the composer may skip.
        // Any other flag value runs it again.
        if (changed and 0xB == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing wraps the body only while a trace is active, and each start is matched by
            // the end call after AnimatedVisibility.
            if (isTraceInProgress()) {
                traceEventStart(
                    -235033834,
                    changed,
                    -1,
                    "com.taltato.searcher.features.partner.ui.view.PartnerListFragment.PartnerListScreen.<anonymous> (PartnerListFragment.kt:444)",
                )
            }
            // While loading, visible is false, so the whole area, the empty screen included, fades
            // out and only returns once isLoading clears.
            val visible = !viewState.isLoading
            // composableLambda keeps one lambda instance for this key across recompositions and
            // updates its block, so AnimatedVisibility receives a stable content reference.
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(),
                exit = fadeOut(),
                content =
                    composableLambda(
                        composer,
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
                composer,
                200064,
                18,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
