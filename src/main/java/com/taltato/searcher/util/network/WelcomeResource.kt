/*
 * Carries data, message and request code; DeprecationLevel.ERROR makes any use of this class fail
 * to compile.
 */
package com.taltato.searcher.util.network

@Deprecated(
    message = "This one is a specific type, doesnt belong here",
    level = DeprecationLevel.ERROR
)
class WelcomeResource<T>(data: T?, message: String?, requestCode: Int) :
    Resource<T>(data, message, requestCode) {

    companion object {
        /**
         * Returns a base Resource with the given data and message; requestCode defaults to -1.
         */
        fun <T> welcome(data: T, message: String?, requestCode: Int = -1): Resource<T> {
            return Resource(data, message, requestCode)
        }
    }
}
