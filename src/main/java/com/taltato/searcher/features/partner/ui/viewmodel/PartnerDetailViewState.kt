/*
 * Immutable UI state for a partner detail screen: the partner, its assignments and reviews with
 * their totals, a loading flag, and error, dialog and share events. The share event starts
 * consumed, so nothing fires until a new event replaces it.
 */
package com.taltato.searcher.features.partner.ui.viewmodel

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.partner.service.dto.AssignmentFilter
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class PartnerDetailViewState(
    val partnerModel: PartnerModel? = null,
    val assignments: ArrayList<AdModel>? = null,
    val reviews: ArrayList<PartnerReviewModel>? = null,
    val totalReviews: Int? = null,
    val errorEvent: ErrorEvent? = null,
    val totalAssignments: Int? = null,
    val isLoading: Boolean = false,
    val dialogEvent: DialogEvent? = null,
    val shareDialogEvent: StateEventWithContent<String> = consumed()
) {
    /**
     * Recomputed on every read rather than stored; when partnerModel or either type list is null,
     * that list becomes empty in the filter.
     */
    val assignmentFilter: AssignmentFilter
        get() = AssignmentFilter(partnerModel?.listingTypes ?: arrayListOf(), partnerModel?.propertyTypes ?: arrayListOf())
}
