/*
 * Builds a SendMessageForPartnerUseCase, so partner messages go through the PartnerRepository
 * provided by the Koin scope rather than the chat repository.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.domain.SendMessageForPartnerUseCase
import com.taltato.searcher.features.partner.service.repository.PartnerRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendMessageForPartnerUseCaseFactory : (Scope, ParametersHolder) -> SendMessageForPartnerUseCase {
    /**
     * The null qualifier and null parameters pick the default PartnerRepository definition, and
     * the incoming ParametersHolder is unused.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SendMessageForPartnerUseCase = SendMessageForPartnerUseCase(
        scope.get(PartnerRepository::class, null, null),
    )
}
