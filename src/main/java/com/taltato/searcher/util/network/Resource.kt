/*
 * Base result wrapper with data, message and status code; toString reports the concrete subclass
 * name as the status.
 */
package com.taltato.searcher.util.network

open class Resource<T>(val data: T?, val message: String?, val code: Int = 200) {

    override fun toString(): String {
        return "Resource(status=${this::class.java.simpleName}, message=$message, code=$code)"
    }
}
