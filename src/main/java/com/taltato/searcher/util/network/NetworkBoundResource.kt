/*
 * Drives one load of data that can come from local storage and the network, publishing each stage
 * as a Resource through a single MediatorLiveData. The work starts in the constructor: unless
 * login is needed, it emits loading, takes the first local value and asks shouldFetch whether to
 * call the network. A fetch shows local data as loading. It then either saves the response off the
 * main thread and re-reads local data as success, or shows local data as an error. Subclasses
 * supply the interface hooks, and callers observe asLiveData().
 */
package com.taltato.searcher.util.network

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor() : NetworkBoundResourceInterface<ResultType, RequestType>, CoroutineScope {

    /**
     * Parent of every coroutine launched through this scope; the empty and error paths cancel it,
     * which stops any work still pending.
     */
    private val rootJob: CompletableJob = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.IO + rootJob

    // returns the body of a successful API response
    @WorkerThread
    override fun processResponse(response: ApiSuccessResponse<RequestType>) = response.body

    @MainThread
    override fun onFetchFailed() {
    }

    /**
     * Declared above the init block because property initializers and init blocks run in source
     * order; placed below it, init would see result as null.
     */
    internal val result = MediatorLiveData<Resource<ResultType>>()

    init {
        if (needLogin()) {
            result.value = createLoginResource()
        } else {
            result.value = LoadingResource.loading(null)
            val dbSource = loadFromDb()
            // Only the first local value feeds the decision. The source is removed before it is
            // added again because MediatorLiveData throws when the same LiveData is added with a
            // different observer.
            result.addSource(dbSource) { data ->
                result.removeSource(dbSource)
                if (shouldFetch(data)) {
                    fetchFromNetwork(dbSource)
                } else {
                    result.addSource(dbSource) {
                        setValue(SuccessResource.success(it))
                    }
                }
            }
        }
    }

    open fun needLogin(): Boolean {
        return false
    }

    open fun createLoginResource(): Resource<ResultType> {
        return NeedLoginResource.login(null, "Login required")
    }

    @MainThread
    internal fun setValue(newValue: Resource<ResultType>) {
        // Skips the write when the new value equals the current one, so observers are not notified
        // again for the same state.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // we re-attach dbSource as a new source,
        // it will dispatch its latest value quickly
        result.addSource(dbSource) { newData ->
            setValue(LoadingResource.loading(newData))
        }
        // Both sources are dropped on the first response, so later local emissions cannot
        // overwrite the final state with a loading value.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> {
                    // Runs on Dispatchers.IO through this scope, then switches to Main because
                    // addSource must be called on the main thread.
                    launch {
                        saveCallResult(processResponse(response))
                        launch(Dispatchers.Main) {
                            // we specially request a new live data,
                            // otherwise we will get immediately last cached value,
                            // which may not be updated with latest results received from network.
                            val newDbSource = loadFromDb()
                            result.addSource(newDbSource) { newData ->
                                setValue(SuccessResource.success(newData))
                            }
                        }
                    }
                }
                is ApiEmptyResponse -> {
                    cancelJob()
                    val newDbSource = loadFromDb()
                    result.addSource(newDbSource) { newData ->
                        setValue(SuccessResource.success(newData))
                    }
                }
                is ApiErrorResponse -> {
                    cancelJob()
                    onFetchFailed()
                    result.addSource(dbSource) { newData ->
                        setValue(ErrorResource.error(response.errorMessage, newData, response.code))
                    }
                }
            }
        }
    }

    /**
     * Cancel all coroutines we got during the operation
     */
    private fun cancelJob() {
        rootJob.cancel()
    }

    fun asLiveData(): LiveData<Resource<ResultType>> {
        return result
    }
}
