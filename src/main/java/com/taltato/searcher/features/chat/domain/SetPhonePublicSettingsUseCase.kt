/*
 * Sends a request that turns phone-number visibility on or off for one chat room, and exposes the
 * repository's settings response as a success flag. execute only dispatches the request; callers
 * observe getPhoneSettingsResponse for the outcome.
 */
package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.features.chat.service.dto.requestmodel.Condition
import com.taltato.searcher.features.chat.service.dto.requestmodel.PhonePublicSettingsDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.PhonePublicSettingsModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import java.util.UUID

class SetPhonePublicSettingsUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(chatRoomId: Int, isPublic: Boolean) {
        val requestId = UUID.randomUUID().toString()
        // The setting is named by a fixed key, and the room id travels inside Condition rather
        // than at the top level of the data model.
        chatRepository.setPhonePublicSettings(
            PhonePublicSettingsModel(
                requestId,
                PhonePublicSettingsDataModel(
                    "isPhoneNumberPublic",
                    isPublic,
                    Condition(chatRoomId)
                )
            )
        )
    }

    /**
     * The mapping runs again for every new value the repository's LiveData posts.
     */
    fun getPhoneSettingsResponse(): LiveData<Boolean> = chatRepository.phoneSettingsResponse().map {
        mapResponseToBoolean(it)
    }

    /**
     * Any non-null response counts as true, whatever its contents; null yields false.
     */
    private fun mapResponseToBoolean(it: PhonePublicSettingsModel?) = it != null
}
