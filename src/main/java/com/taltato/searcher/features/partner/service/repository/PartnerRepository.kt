/*
 * Forwards each partner query and the message send to PartnerDataSource, passing every argument by
 * name and returning the data source's result unchanged. Every method suspends, so callers need a
 * coroutine; the class holds no state beyond the data source.
 */
package com.taltato.searcher.features.partner.service.repository

import com.taltato.searcher.features.partner.service.datasource.PartnerDataSource
import com.taltato.searcher.features.partner.service.model.request.MessageRequest

class PartnerRepository(
    private val partnerDataSource: PartnerDataSource
) {

    /**
     * Null filters are forwarded as null, not defaulted here, so any handling of a missing filter
     * lies in the data source.
     */
    suspend fun loadPartners(
        page: Int,
        ids: Collection<String>?,
        name: String?,
        commissionMax: String?,
        sortBy: String?,
        orderBy: String?,
        itemsPerPage: Int,
        status: String?
    ) = partnerDataSource.loadPartners(
        page = page,
        ids = ids,
        name = name,
        commissionMax = commissionMax,
        sortBy = sortBy,
        orderBy = orderBy,
        itemsPerPage = itemsPerPage,
        status = status
    )

    suspend fun loadPartner(bpId: Long) = partnerDataSource.loadPartner(bpId = bpId)

    suspend fun loadAssignments(
        bpId: Long,
        page: Int,
        itemsPerPage: Int,
        listingType: Int?,
        propertyType: Int?
    ) = partnerDataSource.loadAssignments(
        bpId = bpId,
        page = page,
        itemsPerPage = itemsPerPage,
        listingType = listingType,
        propertyType = propertyType
    )

    suspend fun loadReviews(bpId: Long, page: Int, itemPerPage: Int) =
        partnerDataSource.loadReviews(bpId = bpId, page = page, itemPerPage = itemPerPage)

    /**
     * A null request is passed straight through, with no check at this layer.
     */
    suspend fun sendMessageForPartner(messageRequest: MessageRequest?) =
        partnerDataSource.sendMessageForPartner(messageRequest = messageRequest)
}
