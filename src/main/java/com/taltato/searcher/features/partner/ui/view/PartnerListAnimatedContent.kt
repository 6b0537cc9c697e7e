/*
 * Chooses what the fading list area shows: an empty-state screen when there are no partners,
 * nothing is loading and no error is pending, otherwise the partner list. PartnerListVisibility
 * hands it to AnimatedVisibility as content. Each branch sits in its own replaceable group with a
 * distinct key, so switching between the empty screen and the list swaps the composed content
 * instead of reusing its slots.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.taltato.searcher.R
import com.taltato.searcher.components.EmptyScreen
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState
import com.taltato.searcher.settings.SettingsManager

internal class PartnerListAnimatedContent(
    private val viewState: PartnerListViewState,
    private val modifier: Modifier,
    private val fragment: PartnerListFragment,
    private val pullRefreshState: PullRefreshState,
    private val refreshingState: MutableState<Boolean>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        visibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -972508354,
                changed,
                -1,
                "com.taltato.searcher.features.partner.ui.view.PartnerListFragment.PartnerListScreen.<anonymous>.<anonymous> (PartnerListFragment.kt:449)"
            )
        }

        // All four conditions are required, so an error with an empty list falls through to
        // PartnerList rather than the empty screen.
        if (viewState.partners.isEmpty()
            && !viewState.isLoading
            && !viewState.isBottomLoading
            && viewState.errorEvent == null
        ) {
            composer.startReplaceableGroup(-2016403801)
            EmptyScreen(
                modifier = modifier,
                imageRes = if (SettingsManager.isDarkMode()) {
                    // The image follows SettingsManager's dark-mode answer, read each time this
                    // branch composes.
                    R.drawable.ic_missing_house_dark
                } else {
                    R.drawable.ic_missing_house
                },
                mainText = R.string.no_content,
                subText = R.string.no_partners_for_search,
                composer = composer,
                i = 3456,
                i2 = 0
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-2016403375)
            // refreshingState is read here as a plain Boolean, so this content recomposes whenever
            // the refresh flag changes.
            fragment.PartnerList(
                modifier = modifier,
                viewState = viewState,
                pullRefreshState,
                refreshingState.value,
                composer,
                0 shl 6 or 0x8040
            )
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
