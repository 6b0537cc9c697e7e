/*
 * News response envelope extending BaseResponse; the "data" JSON key holds the payload, null when
 * absent.
 */
package com.taltato.searcher.features.homescreen.service.model

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.network.response.BaseResponse

data class NewsBaseResponse(
    @SerializedName("data")
    val data: RealEstateNewsResponseModel? = null
): BaseResponse()
