/*
 * Click handler that passes the partner's shareUrlPart to vm.loadShareContent; a null partner or
 * part becomes an empty string.
 */
package com.taltato.searcher.features.partner.ui.view

import com.taltato.searcher.features.partner.service.dto.PartnerModel

internal class PartnerDetailShareClick(
    private val partnerModel: PartnerModel?,
    private val fragment: PartnerDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.vm.loadShareContent(partnerModel?.shareUrlPart.orEmpty())
    }
}
