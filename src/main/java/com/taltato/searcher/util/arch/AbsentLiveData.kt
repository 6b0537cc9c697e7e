/*
 * A LiveData whose only value is null, posted once when it is constructed.
 */
package com.taltato.searcher.util.arch

import androidx.lifecycle.LiveData

class AbsentLiveData<T> private constructor(): LiveData<T>() {

    companion object {
        fun <T> create(): LiveData<T> {
            return AbsentLiveData()
        }
    }

    init {
        postValue(null)
    }
}
