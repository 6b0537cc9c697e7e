/*
 * Wraps a single PartnerResponseModel under the JSON key data, as a BaseResponse subtype.
 */
package com.taltato.searcher.features.partner.service.model.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.network.response.BaseResponse

data class PartnerResponse(
    @SerializedName("data")
    val data: PartnerResponseModel
) : BaseResponse()
