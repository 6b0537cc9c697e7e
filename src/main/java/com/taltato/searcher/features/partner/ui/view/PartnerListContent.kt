/*
 * Builds the lazy column rows in order: one promotion row, one card per partner keyed by its bpId,
 * and a trailing loader row while a bottom page is loading. Each row's content comes from a
 * separate class. The card count, the key function and the card content all index the same
 * partners list, so their sizes stay in step.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState

internal class PartnerListContent(
    private val partners: List<PartnerModel>,
    private val viewState: PartnerListViewState,
    private val fragment: PartnerListFragment
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // PartnerListPromo
        lazyColumn.item(content = composableLambdaInstance(
            -1803628576,
            true,
            PartnerPromotionItem(fragment)
        ).content())
        // PartnerCard
        lazyColumn.items(
            count = partners.size,
            key = PartnerBpIdKey(partners),
            itemContent = composableLambdaInstance(
                -1357517129,
                true,
                PartnerCardItem(partners, viewState, fragment)
            ).content()
        )
        // Loader
        if (viewState.isBottomLoading == true) {
            // The loader is given no key, so it is placed by position after the last card.
            lazyColumn.item(
                key = null,
                contentType = null,
                content = `ComposableSingletons$PartnerListFragmentKt`.bottomLoadingItem
            )
        }
    }
}
