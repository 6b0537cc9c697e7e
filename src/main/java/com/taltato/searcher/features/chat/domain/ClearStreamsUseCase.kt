/*
 * Exposes the chat repository's stream clearing as a use case by delegating straight to
 * ChatRepositoryImpl.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl

class ClearStreamsUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun clearStreams() {
        chatRepository.clearStreams()
    }
}
