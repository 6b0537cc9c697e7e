/*
 * Click action that opens the detail screen for the partner at the stored index, passing its bpId.
 */
package com.taltato.searcher.features.partner.ui.view

import com.taltato.searcher.features.partner.service.dto.PartnerModel

internal class PartnerDetailOnClick(
    private val fragment: PartnerListFragment,
    private val partners: List<PartnerModel>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        fragment.navigateToPartnerDetail(partners[index].bpId)
    }
}
