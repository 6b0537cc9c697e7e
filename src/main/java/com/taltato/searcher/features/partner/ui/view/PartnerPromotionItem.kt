/*
 * Composes the promotion row that PartnerListContent places above the partner cards. The row's
 * office flag and its click target both come from the view model's session manager, so the same
 * isOffice() answer decides both how the promotion looks and where PartnerPromotionOnClick sends
 * the user.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.taltato.searcher.components.partnercard.PartnersListPromotion

internal class PartnerPromotionItem(private val fragment: PartnerListFragment) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // PartnerListPromo
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1803628576,
                    changed,
                    -1,
                    "com.taltato.searcher.features.partner.ui.view.PartnerListFragment.PartnerList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PartnerListFragment.kt:512)"
                )
            }
            // isOffice() is read on each run of the body, so a skipped recomposition keeps the
            // value from the last run.
            PartnersListPromotion(
                isOffice = fragment.vm.sessionManager.isOffice(),
                onClick = PartnerPromotionOnClick(fragment),
                composer = composer,
                i = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
