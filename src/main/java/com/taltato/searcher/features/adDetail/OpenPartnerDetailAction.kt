/*
 * Opens the partner detail screen for the ad's contact when invoked. It logs a seller click event
 * carrying the partner status first.
 */
package com.taltato.searcher.features.adDetail

import com.taltato.searcher.data.adData.AdModel

internal class OpenPartnerDetailAction(
    private val ad: AdModel,
    private val fragment: AdDetailFragmentC
) : () -> Unit {
    override fun invoke() {
        // Both tracking and navigation run only when contact data and its bpId are non-null.
        ad.contactData?.bpId?.let { bpId ->
            fragment.vm.trackEvent(
                "seller",
                "click",
                "contact_module",
                "office",
                "arrow",
                "profile",
                ad.contactData.partnerStatus
            )
            // The bpId is converted to Long for navigation.
            fragment.navigateToPartnerDetail(bpId.toLong())
        }
    }
}
