/*
 * Returns the bpId of the partner at a position; PartnerListContent uses it as the item key.
 */
package com.taltato.searcher.features.partner.ui.view

import com.taltato.searcher.features.partner.service.dto.PartnerModel

internal class PartnerBpIdKey(private val partners: List<PartnerModel>) :
    (Int) -> Any {
    override fun invoke(position: Int): Any {
        return partners[position].bpId
    }
}
