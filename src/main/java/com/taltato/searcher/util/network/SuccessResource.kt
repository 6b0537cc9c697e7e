/*
 * Success variant of Resource; the success factory sets no message and keeps the default code 200.
 */
package com.taltato.searcher.util.network

class SuccessResource<T>(data: T?, message: String?, code: Int = 200) :
    Resource<T>(data, message, code) {

    companion object {
        fun <T> success(data: T): Resource<T> {
            return SuccessResource(data, null)
        }
    }
}
