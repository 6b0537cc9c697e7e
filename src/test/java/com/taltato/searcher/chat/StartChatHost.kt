package com.taltato.searcher.chat

import com.taltato.searcher.AppHost

/** Steps of the start-a-conversation test. */
object StartChatHost {
    /** Lets the app run until the condition holds, for up to about 20 s. */
    fun until(cond: () -> Boolean): Boolean {
        repeat(100) {
            if (cond()) return true
            AppHost.idle(200)
        }
        return cond()
    }
}
