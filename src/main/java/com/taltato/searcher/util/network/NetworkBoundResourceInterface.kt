/*
 * Contract for the hooks NetworkBoundResource calls: the fetch decision, local load, network call,
 * response processing and saving, and failure notice. Processing and saving are marked for worker
 * threads, the rest for the main thread.
 */
package com.taltato.searcher.util.network

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

interface NetworkBoundResourceInterface<ResultType, RequestType> {
    @WorkerThread
    fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType

    @WorkerThread
    fun saveCallResult(item: RequestType)

    @MainThread
    fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    fun loadFromDb(): LiveData<ResultType>

    @MainThread
    fun createCall(): LiveData<ApiResponse<RequestType>>

    @MainThread
    fun onFetchFailed()
}
