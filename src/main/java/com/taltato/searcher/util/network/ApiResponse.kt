package com.taltato.searcher.util.network

/**
 * Outcome of a network call as NetworkBoundResource reads it: a body, no body, or an error.
 */
sealed class ApiResponse<T>

class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse<T>(val errorMessage: String?, val code: Int) : ApiResponse<T>()
