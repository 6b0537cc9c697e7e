/*
 * Loads a page of reviews for one partner, passing bpId, page and itemPerPage unchanged to
 * PartnerRepository.loadReviews.
 */
package com.taltato.searcher.features.partner.domain

import com.taltato.searcher.features.partner.service.repository.PartnerRepository

class FetchPartnerReviewsUseCase(
    private val partnerRepository: PartnerRepository
) {
    /**
     * Unlike the assignment and partner list use cases, page size has no default here.
     */
    suspend fun execute(
        bpId: Long,
        page: Int,
        itemPerPage: Int,
    ) = partnerRepository.loadReviews(
        bpId = bpId,
        page = page,
        itemPerPage = itemPerPage
    )
}
