/*
 * Wraps the chat repository's connection controls, passing connect, disconnect and the connected
 * check straight to ChatRepositoryImpl, with no state of its own.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl

class ConnectionUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun connect() {
        chatRepository.connect()
    }

    fun disconnect() {
        chatRepository.disconnect()
    }

    fun isConnected(): Boolean {
        return chatRepository.isConnected()
    }
}
