package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.taltato.searcher.components.partnercard.PrimaryPartnerCard
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState

internal class PartnerCardItem(
    private val partners: List<PartnerModel>,
    private val viewState: PartnerListViewState,
    private val fragment: PartnerListFragment
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The 0x70 bits are filled from composer.changed(index) only when they are unset, so the
        // skip test below reflects the current index.
        var changed = changed
        if (changed and 0x70 == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        if (changed and 0x2D1 != 0x90 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1357517129,
                    changed,
                    -1,
                    "com.taltato.searcher.features.partner.ui.view.PartnerListFragment.PartnerList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PartnerListFragment.kt:533)"
                )
            }
            // Reaching the last item requests the next page
            if (partners.size - 1 <= index
                && viewState.endReached != true
                && viewState.isBottomLoading != true
            ) {
                // The checks compare against true, so both null and false let the request through.
                // It fires each time the last card runs while idle.
                fragment.vm.onLoadNextData()
            }
            // partners[index] throws if the count given to items() exceeds this list.
            // PartnerListContent passes both from the same list.
            PrimaryPartnerCard(
                partner = partners[index],
                onClick = PartnerDetailOnClick(fragment, partners, index),
                composer = composer,
                i = 8
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
