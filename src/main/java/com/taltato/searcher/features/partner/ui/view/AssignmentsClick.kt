/*
 * Click handler that opens the partner's assignments screen through the fragment, passing the
 * partner's bpId, an AssignmentFilter built from the partner's listing and property types, and the
 * total assignment count, all read from the view state.
 */
package com.taltato.searcher.features.partner.ui.view

import com.taltato.searcher.features.partner.service.dto.AssignmentFilter
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewState

internal class AssignmentsClick(
    private val state: PartnerDetailViewState,
    private val fragment: PartnerDetailFragment,
) : () -> Unit {
    override fun invoke() {
        // Navigation happens only when bpId, listingTypes, propertyTypes and totalAssignments are all present;
        // otherwise the click does nothing and shows no feedback.
        state.partnerModel?.bpId?.let { bpId ->
            if (state.partnerModel?.listingTypes != null && state.partnerModel?.propertyTypes != null && state.totalAssignments != null) {
                // The non-null assertions below depend on the null checks just above, so the two
                // must be kept in step.
                fragment.navigateToAssignments(
                    bpId = bpId,
                    filters = AssignmentFilter(
                        listingTypes = state.partnerModel!!.listingTypes!!,
                        propertyTypes = state.partnerModel!!.propertyTypes!!
                    ),
                    totalAssignments = state.totalAssignments!!
                )
            }
        }
    }
}
