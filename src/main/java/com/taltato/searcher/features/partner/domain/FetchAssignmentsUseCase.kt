/*
 * Fetches one page of a partner's assignments through PartnerRepository, with optional listing and
 * property type filters.
 */
package com.taltato.searcher.features.partner.domain

import com.taltato.searcher.features.partner.service.repository.PartnerRepository

class FetchAssignmentsUseCase(
    private val partnerRepository: PartnerRepository
) {
    /**
     * itemsPerPage defaults to 20, and filters left out reach the repository as null.
     */
    suspend fun execute(
        bpId: Long,
        page: Int,
        itemsPerPage: Int = 20,
        listingType: Int? = null,
        propertyType: Int? = null
    ) = partnerRepository.loadAssignments(
        bpId = bpId,
        page = page,
        itemsPerPage = itemsPerPage,
        listingType = listingType,
        propertyType = propertyType
    )
}
