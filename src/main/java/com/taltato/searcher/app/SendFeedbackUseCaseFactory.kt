/*
 * Builds a SendFeedbackUseCase for Koin around the FeedbackRepository resolved from the scope,
 * without reading the parameters holder.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.feedback.domain.SendFeedbackUseCase
import com.taltato.searcher.features.feedback.service.repository.FeedbackRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendFeedbackUseCaseFactory : Function2<Scope, ParametersHolder, SendFeedbackUseCase> {
    /**
     * Each call returns a newly constructed use case.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendFeedbackUseCase = SendFeedbackUseCase(scope.get<FeedbackRepository>())
}
