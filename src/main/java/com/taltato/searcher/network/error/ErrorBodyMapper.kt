/*
 * Turns a Sandwich error response into an ErrorBodyModel holding the numeric HTTP status code and
 * the message Sandwich extracts from that response.
 */
package com.taltato.searcher.network.error

import com.skydoves.sandwich.ApiErrorModelMapper
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message

object ErrorBodyMapper : ApiErrorModelMapper<ErrorBodyModel> {

    override fun map(apiErrorResponse: ApiResponse.Failure.Error<*>): ErrorBodyModel {
        return ErrorBodyModel(apiErrorResponse.statusCode.code, apiErrorResponse.message())
    }
}
