/*
 * Handles a click on the office listing by logging a click event tagged with the partner's status
 * and bpId and then opening the office web page in a custom tab. Nothing happens unless both the
 * model and its page exist.
 */
package com.taltato.searcher.features.partner.ui.view

import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewState
import com.taltato.searcher.util.ext.getStatusString
import com.taltato.searcher.util.ext.openCustomTab

class PersonalInformationOfficeClick2(
    private val viewState: PartnerDetailViewState,
    private val fragment: PartnerDetailFragment
) : () -> Unit {
    override fun invoke() {
        viewState.partnerModel?.let { model ->
            model.officeWebPage?.let {
                // Status is read through a safe call, so a partner without a status logs a null
                // label.
                fragment.vm.trackEvent(
                    "pp_office_listings", "click",
                    null,
                    model.status?.getStatusString(), model.bpId
                )
                fragment.openCustomTab(it)
            }
        }
    }
}
