/*
 * Exposes the repository's error events as LiveData and passes each emitted value through
 * mapErrorEvent.
 */
package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.features.chat.service.dto.responsemodel.ErrorEventModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl

/**
 * use case that maps model.
 */
class ErrorOccurredUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(): LiveData<ErrorEventModel?> {
        return chatRepository.errorOccurred().map { model ->
            mapErrorEvent(model)
        }
    }

    /**
     * Returns the model unchanged, so null events stay null and the output mirrors the repository
     * stream.
     */
    private fun mapErrorEvent(model: ErrorEventModel?): ErrorEventModel? {
        return model
    }
}
