/*
 * Loads a single partner's details by bpId, delegating directly to PartnerRepository.loadPartner
 * and returning its result unchanged.
 */
package com.taltato.searcher.features.partner.domain

import com.taltato.searcher.features.partner.service.repository.PartnerRepository

class FetchPartnerDetailUseCase(
    private val partnerRepository: PartnerRepository
) {
    suspend fun execute(
        bpId: Long
    ) = partnerRepository.loadPartner(
        bpId = bpId
    )
}
