/*
 * Resource subclass for a failure, carrying optional data, a message and a code. error takes the
 * message before the data and passes both on in constructor order.
 */
package com.taltato.searcher.util.network

class ErrorResource<T>(data: T?, message: String?, code: Int) :
    Resource<T>(data, message, code) {

    companion object {
        fun <T> error(msg: String?, data: T?, code: Int): Resource<T> {
            return ErrorResource(data, msg, code)
        }
    }
}
