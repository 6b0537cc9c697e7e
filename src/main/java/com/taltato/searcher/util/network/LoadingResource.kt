/*
 * Resource subclass built by loading with the data known so far and a null message.
 */
package com.taltato.searcher.util.network

class LoadingResource<T>(data: T?, message: String? = null) :
    Resource<T>(data, message) {

    companion object {
        fun <T> loading(data: T?): Resource<T> {
            return LoadingResource(data)
        }
    }
}
