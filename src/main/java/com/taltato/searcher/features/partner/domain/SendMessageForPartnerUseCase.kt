/*
 * Sends a message to a partner by handing the request, which may be null, straight to
 * PartnerRepository.sendMessageForPartner.
 */
package com.taltato.searcher.features.partner.domain

import com.taltato.searcher.features.partner.service.model.request.MessageRequest
import com.taltato.searcher.features.partner.service.repository.PartnerRepository

class SendMessageForPartnerUseCase(
    private val partnerRepository: PartnerRepository
) {
    suspend fun execute(messageRequest: MessageRequest?) = partnerRepository.sendMessageForPartner(messageRequest)
}
