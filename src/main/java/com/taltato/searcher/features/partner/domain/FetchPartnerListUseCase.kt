/*
 * Fetches one page of partners through PartnerRepository, forwarding every filter and sort
 * argument by name without changes.
 */
package com.taltato.searcher.features.partner.domain

import com.taltato.searcher.features.partner.service.repository.PartnerRepository

class FetchPartnerListUseCase(
    private val partnerRepository: PartnerRepository
) {
    /**
     * ids, name, commissionMax, sortBy and orderBy have no defaults and must be given, even as
     * null; itemsPerPage defaults to 20 and status to null.
     */
    suspend fun execute(
        page: Int,
        ids: Collection<String>?,
        name: String?,
        commissionMax: String?,
        sortBy: String?,
        orderBy: String?,
        itemsPerPage: Int = 20,
        status: String? = null
    ) = partnerRepository.loadPartners(
        page = page,
        ids = ids,
        name = name,
        commissionMax = commissionMax,
        sortBy = sortBy,
        orderBy = orderBy,
        itemsPerPage = itemsPerPage,
        status = status
    )
}
