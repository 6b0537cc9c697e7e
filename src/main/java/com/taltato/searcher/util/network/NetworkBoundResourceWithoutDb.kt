/*
 * Adapts NetworkBoundResource to data that lives only in memory: the fetched item is stored in
 * tempData and read back as if it came from a database.
 */
package com.taltato.searcher.util.network

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltato.searcher.util.arch.AbsentLiveData

abstract class NetworkBoundResourceWithoutDb<RequestType, ResultType> @MainThread constructor() :
    NetworkBoundResource<RequestType, ResultType>() {

    protected var tempData: RequestType? = null

    /**
     * Builds a new LiveData on every call, holding tempData as it is at that moment, so the reload
     * after a save sees the saved item.
     */
    override fun loadFromDb(): LiveData<RequestType> {
        val data = MutableLiveData<RequestType>()
        data.value = tempData
        return data
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveCallResult(item: ResultType) {
        tempData = item as RequestType
    }

    override fun createCall(): LiveData<ApiResponse<ResultType>> {
        return AbsentLiveData.create()
    }

    override fun shouldFetch(data: RequestType?): Boolean {
        return true
    }
}
