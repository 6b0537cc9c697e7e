package com.taltato.searcher.components.pager

import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.network.response.PagingListResponse
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.map

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads pages one after another, starting from [initialKey] and asking [onGetNextKey]
 * for the key of the following page after each successful request.
 */
class ComposePager<Key, Model>(
    private val initialKey: Key,
    private val onLoadUpdated: (Boolean) -> Unit,
    private val onRequest: suspend (nextPageKey: Key) -> ApiResponse<out PagingListResponse<Model>>,
    private val onGetNextKey: suspend (PagingListResponse<Model>) -> Key,
    private val onError: suspend (message: String?) -> Unit,
    private val onSuccess: suspend (data: PagingListResponse<Model>, nextPageKey: Key) -> Unit
) : Pager<Key, Model> {
    /**
     * Guards against overlapping requests: a call made while one is running returns at once
     * instead of queuing.
     */
    private var loading = false
    private var currentKey: Key = initialKey
    private var generation = 0

    override suspend fun onLoadNextData() {
        if (loading) {
            return
        }

        loading = true
        val requestGeneration = generation
        try {
            onLoadUpdated(true)

            // Everything below, onSuccess and onError included, runs on the IO dispatcher;
            // onLoadUpdated(true) above does not.
            withContext(Dispatchers.IO) {
                // The key advances only on success, so after a failure the next call retries the same
                // page.
                when (val response = onRequest(currentKey)) {
                    is ApiResponse.Success -> {
                        // We set up the next key, unless onReset ran while this page was loading
                        val nextKey = onGetNextKey(response.data)
                        if (requestGeneration == generation) currentKey = nextKey
                        // onSuccess receives the key for the following page, not the one just loaded.
                        onSuccess(response.data, currentKey)

                        // Turn off the loading
                        loading = false
                        onLoadUpdated(false)
                    }

                    is ApiResponse.Failure.Error -> {
                        // The server responded with a custom error message
                        val error = response.map(ErrorBodyMapper)

                        // Display to the user the error message
                        onError(error.message?.getReadableErrorMessage())

                        // Turn off the loading
                        loading = false
                        onLoadUpdated(false)
                    }

                    is ApiResponse.Failure.Exception -> {
                        // Display to the user the exception message
                        onError(response.message)

                        // Turn off the loading
                        loading = false
                        onLoadUpdated(false)
                    }
                }
            }
        } finally {
            loading = false
        }
    }

    override fun onReset() {
        generation++
        currentKey = initialKey
    }
}
