/*
 * Exposes the other participant's typing events as a LiveData of just their data part, unwrapped
 * from the repository's event model.
 */
package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.features.chat.service.dto.requestmodel.TypingDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.TypingModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl

class ParticipantTypingUseCase(private val chatRepository: ChatRepositoryImpl)  {

    /**
     * The mapping runs for each typing event emitted.
     */
    fun execute():LiveData<TypingDataModel?> {
        return chatRepository.participantTyping().map { typingModel ->
            mapEventModelToDataModel(typingModel)
        }
    }

    private fun mapEventModelToDataModel(model: TypingModel?): TypingDataModel? {
        // A null model or null data both come out as a null emission.
        return model?.data
    }
}
