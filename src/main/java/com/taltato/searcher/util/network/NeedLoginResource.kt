package com.taltato.searcher.util.network

class NeedLoginResource<T>(data: T?, message: String?, code: Int) :
    Resource<T>(data, message, code) {

    companion object {
        /**
         * The message names the screen that asked for login, e.g. "chat_screen".
         */
        fun <T> login(data: T?, msg: String, code: Int = 401): Resource<T> {
            return NeedLoginResource(data, msg, code)
        }
    }
}
