/*
 * Thin suspend wrapper over ApiService for partner data: paged partner lists, a single partner,
 * its assignments and reviews, and sending a message. Each method passes its arguments to the
 * matching ApiService call and returns the Sandwich ApiResponse as is, leaving success and error
 * handling to callers. It holds no state, so calls need no order.
 */
package com.taltato.searcher.features.partner.service.datasource

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.partner.service.model.request.MessageRequest
import com.taltato.searcher.features.partner.service.model.response.PartnerListResponseModel
import com.taltato.searcher.features.partner.service.model.response.PartnerResponse
import com.taltato.searcher.features.partner.service.model.response.PartnerReviewResponseModel
import com.taltato.searcher.network.ApiService
import com.taltato.searcher.network.response.BaseResponse
import com.taltato.searcher.network.response.PagingListResponse
import com.skydoves.sandwich.ApiResponse

class PartnerDataSource(private val api: ApiService) {

    suspend fun loadPartners(page: Int,
                             ids: Collection<String>?,
                             name: String?,
                             commissionMax: String?,
                             sortBy: String?,
                             orderBy: String?,
                             itemsPerPage: Int,
                             status: String?):
            ApiResponse<PagingListResponse<PartnerListResponseModel>> {

        // The argument order differs from this method's own: itemsPerPage moves up to sit right
        // after page, so keep both lists aligned when adding filters.
        return api.loadPartners(page, itemsPerPage, ids, name, commissionMax, sortBy, orderBy, status)
    }

    suspend fun loadPartner(bpId: Long): ApiResponse<PartnerResponse?> =
        api.loadPartner(bpId)


    /**
     * listingType and propertyType may be null, and null is passed straight to the API rather than
     * replaced with a default.
     */
    suspend fun loadAssignments(bpId: Long, page: Int, itemsPerPage: Int, listingType: Int?, propertyType: Int?):
            ApiResponse<PagingListResponse<AdModel>> {

        return api.loadAssignments(bpId, page, itemsPerPage, listingType, propertyType)
    }

    suspend fun loadReviews(bpId: Long, page: Int, itemPerPage: Int):
            ApiResponse<PagingListResponse<PartnerReviewResponseModel>> {

        return api.loadReviews(bpId, page, itemPerPage)
    }

    suspend fun sendMessageForPartner(messageRequest: MessageRequest?):
            ApiResponse<BaseResponse?> {

        return api.sendMessageForPartner(messageRequest)
    }
}
