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
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        // The 0x70 bits are filled from p3.changed(p2) only when they are unset, so the skip test
        // below reflects the current index.
        var p4 = p4
        if (p4 and 0x70 == 0) {
            p4 = p4 or if (p3.changed(p2)) 0x20 else 0x10
        }
        if (p4 and 0x2D1 != 0x90 || !p3.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1357517129,
                    p4,
                    -1,
                    "com.taltato.searcher.features.partner.ui.view.PartnerListFragment.PartnerList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PartnerListFragment.kt:533)"
                )
            }
            // Reaching the last item requests the next page
            if (partners.size - 1 <= p2
                && viewState.endReached != true
                && viewState.isBottomLoading != true
            ) {
                // The checks compare against true, so both null and false let the request through.
                // It fires each time the last card runs while idle.
                fragment.vm.onLoadNextData()
            }
            // partners[p2] throws if the count given to items() exceeds this list.
            // PartnerListContent passes both from the same list.
            PrimaryPartnerCard(
                partner = partners[p2],
                onClick = PartnerDetailOnClick(fragment, partners, p2),
                composer = p3,
                i = 8
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p3.skipToGroupEnd()
        }
    }
}
